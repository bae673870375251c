/*
 * Growable array list of Record, where items is the storage and size counts the slots used from
 * index 0. create sets items to the shared EMPTY array, so initEmpty must run first, since add and
 * both capacity methods read items.length. add calls ensureCapacity when full, and ensureCapacity
 * picks a length for setCapacity to copy into.
 */
package com.teltatra.collections;

public class RecordList
{
    public static Record[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new Record[0];
    }

    public Record[] items;
    public int size;
    public RecordList()
    {
        items = null;
        size = 0;
    }
    public static RecordList create()
    {
		return (new RecordList()).resetToEmpty();
    }
    public final RecordList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(Record item)
    {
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
        // Equal length changes nothing. A positive capacity must be at least size, since size
        // entries are copied.
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                Record[] newItems = new Record[capacity];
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
                items = new Record[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: 0 slots becomes 4, and 16 slots asked for 17 becomes 32.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final Record get(int index)
    {
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
