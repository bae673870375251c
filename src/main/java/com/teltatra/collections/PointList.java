/*
 * Growable list of InAppPurchaseEntity references. `create` and `reset` point the instance at the
 * static `emptyElements` and set the count to 0. `add` stores at index `size` after making room,
 * `get` fetches by index, and resizing runs through `ensureCapacity` into `setCapacity`.
 * `initEmptyArray` must be called before any list is reset, or `elements` is null and `add` throws
 * when reading its length.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.InAppPurchaseEntity;

public class PointList
{
    public static InAppPurchaseEntity[] emptyElements;

    public static void initEmptyArray()
    {
        emptyElements = new InAppPurchaseEntity[0];
    }

    public static PointList create()
    {
        return (new PointList()).reset();
    }

    public final PointList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final InAppPurchaseEntity get(int index)
    {
        // No comparison with `size` is made. Indices from `size` to capacity minus 1 return null
        // or stale references.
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
            InAppPurchaseEntity[] newElements = new InAppPurchaseEntity[newCapacity];
            // `newCapacity` below `size` would make this copy overrun the new array, so callers
            // must not shrink below the count.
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
            elements = new InAppPurchaseEntity[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Start at 4 for an empty array, otherwise double. Starting from empty, capacities run
            // 4, 8, 16, 32 as elements are added.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int add(InAppPurchaseEntity object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        // The write is in bounds because the growth check ran first.
        elements[size] = object;
        size += 1;
        return size;
    }

    public final int size()
    {
        return size;
    }

    public InAppPurchaseEntity[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
