/*
 * List of MovieSetItem references that supports appending, positional reads, searching and
 * removal. `add` and `addAll` grow the public array through `ensureCapacity` and `setCapacity`,
 * starting at 4 slots and doubling. `remove` finds the first match with `indexOf`, which compares
 * using `ObjectUtils.objectEquals`, and passes the index to `removeAt`, which shifts later entries
 * left. `initEmptyArray` must run before `create`, because `reset` installs the static
 * `emptyElements`.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ObjectUtils;
import com.teltatra.rl.records.MovieSetItem;

public class ZoneList
{
    public static MovieSetItem[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new MovieSetItem[0];
    }

    public static ZoneList create()
    {
        return (new ZoneList()).reset();
    }

    public final ZoneList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final MovieSetItem[] toArray()
    {
        // The copy holds exactly `size` entries. An empty list gives a zero-length array.
        int items = size();
        MovieSetItem[] array = new MovieSetItem[items];

        for (int i = 0; i < items; ++i)
        {
            array[i] = elements[i];
        }

        return array;
    }

    public final int indexOf(MovieSetItem key, int startIndex)
    {
        // Scans only the filled part, from `startIndex` up to `size`, and returns the first match
        // or -1. `startIndex` must not be negative.
        for (int i = startIndex; i < size; ++i)
        {
            if (ObjectUtils.objectEquals(elements[i], key))
            {
                return i;
            }
        }

        return -1;
    }

    public final void addAll(MovieSetItem[] objects)
    {
        // Appends in order, one `add` per element, so the array may be resized several times
        // during one call. A null array argument throws.
        for (int i = 0; i < objects.length; ++i)
        {
            add(objects[i]);
        }
    }

    public final MovieSetItem get(int index)
    {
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
            MovieSetItem[] newElements = new MovieSetItem[newCapacity];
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
            elements = new MovieSetItem[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Example: with 4 slots filled, the fifth `add` requests 5, doubling gives 8, and 8 is
            // kept.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final void removeAt(int index)
    {
        // Decrementing first makes `size` the index of the old last element. Entries after `index`
        // move one slot left, then that vacated last slot is nulled. For example, removing index 1
        // from [a, b, c] gives [a, c, null].
        size -= 1;
        // Removing the last element skips the shift and only clears its slot.
        if (index < size)
        {
            for (int i = index; i < size; ++i)
            {
                elements[i] = elements[i + 1];
            }
        }
        elements[size] = null;
    }

    public final int add(MovieSetItem object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        return size;
    }

    public final void remove(MovieSetItem object)
    {
        // Removes only the first equal entry. Duplicates later in the list stay.
        int index = indexOf(object, 0);
        if (index >= 0)
        {
            removeAt(index);
        }
    }

    public final int size()
    {
        return size;
    }

    public MovieSetItem[] elements = null;
    /**
     * Number of filled slots. `removeAt` lowers it and `add` raises it.
     */
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
