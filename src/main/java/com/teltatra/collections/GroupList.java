/*
 * Resizable array list of ExchangeRatesRecord references. A list begins on the shared empty array
 * installed by `reset`. `add` triggers `ensureCapacity` only when `size` equals the length.
 * `ensureCapacity` decides the new length and hands it to `setCapacity`, which copies the current
 * elements into a fresh array. `initEmptyArray` must have been called, or `reset` stores null and
 * the first `add` throws.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.ExchangeRatesRecord;

public class GroupList
{
    public static ExchangeRatesRecord[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new ExchangeRatesRecord[0];
    }

    public static GroupList create()
    {
        // New lists have `elements` null until `reset` assigns the shared empty array.
        return (new GroupList()).reset();
    }

    public final GroupList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final int add(ExchangeRatesRecord object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        // Returns the updated count, which is also the index the next `add` will use.
        return size;
    }

    public final ExchangeRatesRecord get(int index)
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
            ExchangeRatesRecord[] newElements = new ExchangeRatesRecord[newCapacity];
            // `newCapacity` may not be below `size`, since all `size` elements are copied into the
            // new array.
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
            elements = new ExchangeRatesRecord[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            // A single large request can exceed doubling. A request of 20 on length 4 gives 20,
            // not 8.
            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    /**
     * Callers may read this array directly, but only indices below `size` were filled by `add`.
     */
    public ExchangeRatesRecord[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
