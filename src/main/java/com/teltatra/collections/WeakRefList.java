/*
 * Growable array list of WeakRef with removal by position. create points items at the shared EMPTY
 * array, so initEmpty must have run. add grows the storage through ensureCapacity and setCapacity.
 * removeAt shifts later entries down and nulls the slot it frees.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.WeakRef;

public class WeakRefList
{
    public static WeakRef[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new WeakRef[0];
    }

    public WeakRef[] items;
    public int size;
    public WeakRefList()
    {
        items = null;
        size = 0;
    }
    public static WeakRefList create()
    {
		return (new WeakRefList()).resetToEmpty();
    }
    public final WeakRefList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(WeakRef item)
    {
        if (size == items.length)
        {
            // A full list grows first. The zero-length EMPTY always counts as full, so the first
            // add replaces it.
            ensureCapacity(size + 1);
        }
        items[size] = item;
        ++size;
        return size;
    }

    public final void setCapacity(int capacity)
    {
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                WeakRef[] newItems = new WeakRef[capacity];
			    if (size > 0)
			    {
				    for (int index = 0; index < size; ++index)
				    {
					    newItems[index] = items[index];
				    }
			    }
                items = newItems;
            }
            else
            {
                items = new WeakRef[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: 8 slots asked for 9 doubles to 16. A zero-length array jumps to 4, or to
            // needed if that is larger.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final void removeAt(int index)
    {
        // With size 3, removeAt(1) makes size 2, moves slot 2 down to 1, and nulls slot 2. The
        // index must be below the old size, as nothing checks it.
        --size;
        if (index < size)
        {
            for (int i = index; i < size; ++i)
            {
                items[i] = items[i + 1];
            }
        }
        items[size] = null;
    }
    public final WeakRef get(int index)
    {
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
