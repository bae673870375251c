/*
 * Appendable list of InAppPurchase references backed by a public array and count. `reset` installs
 * the shared zero-length `emptyElements`, `add` grows the array when full, and `get` reads by
 * position. Growth goes through `ensureCapacity`, which picks 4 or double the length, then
 * `setCapacity`, which allocates and copies. `initEmptyArray` must run before `create`.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.InAppPurchase;

public class OptionList
{
    public static InAppPurchase[] emptyElements;

    public static void initEmptyArray()
    {
        // Zero length guarantees the first `add` on a reset list allocates its own array, so lists
        // never write into this shared one.
        emptyElements = new InAppPurchase[0];
    }

    public static OptionList create()
    {
        return (new OptionList()).reset();
    }

    public final OptionList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final int add(InAppPurchase object)
    {
        // With 4 elements in a 4-slot array, this grows to 8 before the fifth element is stored.
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        return size;
    }

    public final InAppPurchase get(int index)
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
            InAppPurchase[] newElements = new InAppPurchase[newCapacity];
            if (size > 0)
            {
                // Copies only indices below `size`. The new array's remaining slots start null.
                for (int i = 0; i < size; ++i)
                {
                    newElements[i] = elements[i];
                }
            }
            elements = newElements;
        }
        else
        {
            elements = new InAppPurchase[DEFAULT_CAPACITY];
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

    public final int size()
    {
        return size;
    }

    /**
     * Length is capacity, and `size` counts the used prefix.
     */
    public InAppPurchase[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
