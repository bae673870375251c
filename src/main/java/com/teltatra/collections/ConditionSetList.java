/*
 * Growable array list of ConditionSet, where items is the storage and size counts the slots in use
 * from index 0. create points items at the shared EMPTY array, so initEmpty must have run, because
 * add and the capacity methods read items.length. add grows storage through ensureCapacity, which
 * picks a new length and hands it to setCapacity to copy.
 */
package com.teltatra.collections;

import com.teltatra.app.quests.ConditionSet;

public class ConditionSetList
{
    public static ConditionSet[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ConditionSet[0];
    }

    public ConditionSet[] items;
    public int size;
    public ConditionSetList()
    {
        items = null;
        size = 0;
    }
    public static ConditionSetList create()
    {
		return (new ConditionSetList()).resetToEmpty();
    }
    public final ConditionSetList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final ConditionSet[] toArray()
    {
        // Copies only the first size slots, so the result has no spare capacity and later changes
        // to the list do not show in it.
        final int length = size();
        ConditionSet[] result = new ConditionSet[length];
        for (int i = 0; i < length; ++i)
        {
            result[i] = items[i];
        }
        return result;
    }
    public final int add(ConditionSet item)
    {
        // A full list grows before the write. The zero-length EMPTY always counts as full, so the
        // shared array is never written into.
        if (size == items.length)
        {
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
                ConditionSet[] newItems = new ConditionSet[capacity];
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
                items = new ConditionSet[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final ConditionSet get(int index)
    {
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
