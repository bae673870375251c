/*
 * Growable array list of PagedRequest, where items is the storage and size is the number of slots
 * in use from index 0. create sets items to the shared EMPTY array, so initEmpty must come first.
 * add relies on ensureCapacity and setCapacity to replace the array when it is full, and clear
 * empties the list without shrinking it.
 */
package com.teltatra.collections;

import com.teltatra.itemservice.PagedRequest;

public class PagedRequestList
{
    public static PagedRequest[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new PagedRequest[0];
    }

    public int size;
    public PagedRequest[] items;
    public PagedRequestList()
    {
        items = null;
        size = 0;
    }
    public static PagedRequestList create()
    {
		return (new PagedRequestList()).resetToEmpty();
    }
    public final PagedRequestList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }

    public final void setCapacity(int capacity)
    {
        // A positive capacity must be at least size, since the loop copies size entries. Zero or
        // negative gives a fresh 4-slot array with nothing copied.
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                PagedRequest[] newItems = new PagedRequest[capacity];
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
                items = new PagedRequest[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // For example, needed 20 with a 4-slot array doubles to 8, which is too small, so 20
            // is used.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }

    public final int add(PagedRequest item)
    {
        if (size == items.length)
        {
            ensureCapacity(size + 1);
        }
        items[size] = item;
        ++size;
        return size;
    }

    public final PagedRequest get(int index)
    {
        return items[index];
    }

    public final int size()
    {
        return size;
    }

    public final void clear()
    {
        // Nulling the used slots drops the list's references to the removed requests while keeping
        // the array itself.
        for (int index = 0; index < size; index++)
        {
            items[index] = null;
        }
        size = 0;
    }

}
