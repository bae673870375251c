/*
 * Growable array list of Vector3, where items is the storage and size is the number of slots in
 * use from index 0. create points items at the shared EMPTY array, so initEmpty must run first.
 * The bare constructor leaves items null, and add, setCapacity and ensureCapacity all read
 * items.length.
 */
package com.teltatra.collections;

import com.teltatra.a.l.pool.Vector3;

public class EntryGList
{
    public static Vector3[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new Vector3[0];
    }

    public Vector3[] items;
    public int size = 0;
    public final int size()
    {
        return size;
    }
    public final Vector3 get(int index)
    {
        // Indexes the array directly, so positions from size up to the capacity return null
        // instead of failing.
        return items[index];
    }
    public EntryGList()
    {
        items = null;
        size = 0;
    }
    public static EntryGList create()
    {
		return (new EntryGList()).resetToEmpty();
    }
    public final EntryGList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(Vector3 item)
    {
        if (size == items.length)
        {
            ensureCapacity(size + 1);
        }
        items[size] = item;
        size++;
        return size;
    }

    public final void setCapacity(int capacity)
    {
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                Vector3[] newItems = new Vector3[capacity];
			    if (size > 0)
			    {
				    for (int i = 0; i < size; ++i)
				    {
					    newItems[i] = items[i];
				    }
			    }
                items = newItems;
            }
            else
            {
                items = new Vector3[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // From a zero-length array the first growth gives 4 slots. Otherwise the length
            // doubles, so 4 becomes 8, unless needed is larger.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }

}
