/*
 * Dynamic array of AreaExpansion references. `add` appends at `size`, and `get` and `size` read
 * back. When the backing array is full, `ensureCapacity` chooses 4 for an empty array or double
 * the length, and `setCapacity` copies the existing entries over. Lists created through `create`
 * share the static `emptyElements` until their first `add`, so `initEmptyArray` has to be called
 * beforehand.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.AreaExpansion;

public class ObjectList
{
    public static AreaExpansion[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new AreaExpansion[0];
    }

    /**
     * The result is empty, with capacity 0 and no allocation until something is added.
     */
    public static ObjectList create()
    {
        return (new ObjectList()).reset();
    }

    public final ObjectList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final int add(AreaExpansion object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        // Returns the count after the append. Appending to a list of 3 returns 4.
        return size;
    }

    public final void setCapacity(int newCapacity)
    {
        // Returning early when lengths match skips a pointless allocation and copy.
        if (newCapacity == elements.length)
        {
            return;
        }

        if (newCapacity > 0)
        {
            AreaExpansion[] newElements = new AreaExpansion[newCapacity];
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
            elements = new AreaExpansion[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final AreaExpansion get(int index)
    {
        // Reads the slot directly. Keep the index below `size`, because higher slots were never
        // filled by `add`.
        return elements[index];
    }

    public final int size()
    {
        return size;
    }

    public AreaExpansion[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
