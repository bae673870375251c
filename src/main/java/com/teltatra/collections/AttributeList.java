/*
 * Appendable list of MovieSetItemEntity references, kept as a public array plus a count. `create`
 * returns a list pointing at the shared `emptyElements`. The first `add` then allocates 4 slots,
 * and each later `add` on a full array doubles it, copying the first `size` entries across. Call
 * `initEmptyArray` first, or `elements` stays null and `add` fails when it reads the length.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.MovieSetItemEntity;

public class AttributeList
{
    public static MovieSetItemEntity[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new MovieSetItemEntity[0];
    }

    public static AttributeList create()
    {
        return (new AttributeList()).reset();
    }

    public final AttributeList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final MovieSetItemEntity get(int index)
    {
        // Only array bounds are checked. An index at or past `size` but below capacity returns an
        // unfilled slot, which is null in a fresh array.
        return elements[index];
    }

    public final void setCapacity(int newCapacity)
    {
        if (newCapacity == elements.length)
        {
            return;
        }

        if (newCapacity > 0)
        {
            MovieSetItemEntity[] newElements = new MovieSetItemEntity[newCapacity];
            if (size > 0)
            {
                for (int i = 0; i < size; ++i)
                {
                    newElements[i] = elements[i];
                }
            }
            elements = newElements;
        }
        else
        {
            elements = new MovieSetItemEntity[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Example: with length 4 and a request of 10, doubling gives 8, which is still short,
            // so 10 is used instead.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int add(MovieSetItemEntity object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        return size;
    }

    public final int size()
    {
        return size;
    }

    public MovieSetItemEntity[] elements = null;
    /**
     * Number of filled slots, counted from index 0. `add` writes its next element here.
     */
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
