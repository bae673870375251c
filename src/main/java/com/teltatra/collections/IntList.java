/*
 * Growable list of primitive int values stored unboxed in a public array. `add` appends and grows
 * the array by doubling from a starting capacity of 4. `toArray` returns a trimmed copy of the
 * filled part. `reset` points `elements` at the shared static `emptyElements`, so `initEmptyArray`
 * must run before `create` or `reset`.
 */
package com.teltatra.collections;

public class IntList
{
    public static int[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new int[0];
    }

    public static IntList create()
    {
        return (new IntList()).reset();
    }

    public final IntList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final int[] toArray()
    {
        // Copies only the first `size` values into an exactly sized new array, so spare capacity
        // is not returned. An empty list yields a zero-length array.
        int items = size();
        int[] array = new int[items];

        for (int i = 0; i < items; ++i)
        {
            array[i] = elements[i];
        }

        return array;
    }

    public final void setCapacity(int newCapacity)
    {
        if (newCapacity == elements.length)
        {
            return;
        }

        if (newCapacity > 0)
        {
            // New int arrays start as zeros, so slots past `size` read as 0 through `elements`.
            int[] newElements = new int[newCapacity];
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
            elements = new int[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Sequence from empty: the first `add` allocates 4, the fifth `add` reallocates to 8,
            // and the ninth to 16.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int add(int value)
    {
        if (size == elements.length)
        {
            // Only a full array grows. Otherwise the value goes straight into the next free slot.
            ensureCapacity(size + 1);
        }

        elements[size] = value;
        size += 1;
        return size;
    }

    public final int size()
    {
        return size;
    }

    public int[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
