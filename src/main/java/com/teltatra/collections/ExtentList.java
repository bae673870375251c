/*
 * Appendable container of RewardsRecord references with an explicit count and a public backing
 * array. `reset` points the list at the shared zero-length `emptyElements` and zeroes the count.
 * Growth starts at 4 slots and then doubles. Each resize copies indices 0 to `size` minus 1 into
 * the new array. `initEmptyArray` has to run before `create`, since a null `emptyElements` leaves
 * `add` with nothing to measure.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.RewardsRecord;

public class ExtentList
{
    public static RewardsRecord[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new RewardsRecord[0];
    }

    public static ExtentList create()
    {
        return (new ExtentList()).reset();
    }

    public final ExtentList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final int add(RewardsRecord object)
    {
        if (size == elements.length)
        {
            // `size` plus 1 is the minimum needed, and `ensureCapacity` rounds it up to 4 or to
            // double the current length.
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        return size;
    }

    public final RewardsRecord get(int index)
    {
        // Reads without checking `size`. Callers should keep the index below `size`.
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
            RewardsRecord[] newElements = new RewardsRecord[newCapacity];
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
            // A zero or negative request gets a fresh array of `DEFAULT_CAPACITY` slots.
            elements = new RewardsRecord[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Length 0 jumps to 4, and otherwise the length doubles. For example, 8 becomes 16.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public RewardsRecord[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
