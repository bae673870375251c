/*
 * Appendable list of SoftCurrency references over a public array and count. `create` chains
 * `reset`, which shares the static zero-length `emptyElements` until the first `add` allocates 4
 * slots. Later growth doubles the length and copies the filled prefix through `setCapacity`.
 * `initEmptyArray` must precede `create`, since `add` reads the array length right away.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.SoftCurrency;

public class LinkList
{
    public static SoftCurrency[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new SoftCurrency[0];
    }

    public static LinkList create()
    {
        return (new LinkList()).reset();
    }

    public final LinkList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final int add(SoftCurrency object)
    {
        if (size == elements.length)
        {
            // Asks for one more slot. `ensureCapacity` turns this into 4 for an empty array or
            // double the current length.
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        return size;
    }

    public final SoftCurrency get(int index)
    {
        // The index is checked against the array length, not `size`. Positions between `size` and
        // capacity hold null or whatever was last written there.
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
            SoftCurrency[] newElements = new SoftCurrency[newCapacity];
            // An empty list skips the copy and simply receives the new array.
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
            elements = new SoftCurrency[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                // Example: length 8 with a request of 30 gives 16 from doubling, then 30 wins.
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int size()
    {
        return size;
    }

    public SoftCurrency[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
