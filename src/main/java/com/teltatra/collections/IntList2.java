/*
 * Growable list of primitive ints, where items is the backing array and size is the count in use
 * from index 0. create points items at the shared EMPTY array, which initEmpty must have set,
 * since add and the capacity methods read items.length. add grows through ensureCapacity, which
 * chooses the new length and lets setCapacity copy the live values. clear keeps the capacity.
 */
package com.teltatra.collections;

public class IntList2
{
    public static int[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new int[0];
    }

    public int[] items;
    public int size;
    public IntList2()
    {
        this.items = null;
        this.size = 0;
    }
    public static IntList2 create()
    {
		return (new IntList2()).resetToEmpty();
    }
    public final IntList2 resetToEmpty()
    {
        this.items = EMPTY;
        return this;
    }

    // a non-positive capacity falls back to 4 slots
    public final void setCapacity(int capacity)
    {
        // Equal length is a no-op. A positive capacity must be at least size, because all size
        // values are copied into the new array.
        if (capacity != this.items.length)
        {
            if (capacity > 0)
            {
                int[] newItems = new int[capacity];
			    if (this.size > 0)
			    {
				    for (int index = 0; index < this.size; ++index)
				    {
					    newItems[index] = this.items[index];
				    }
			    }
                this.items = newItems;
            }
            else
            {
                this.items = new int[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (this.items.length < needed)
        {
            int newSize = (this.items.length==0) ? 4 : this.items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			this.setCapacity(newSize);
        }
    }
    public final int add(int value)
    {
        if ((this.size == this.items.length))
        {
            this.ensureCapacity(this.size + 1);
        }
        this.items[this.size] = value;
        ++this.size;
        return size;
    }
    public final int get(int index)
    {
        return this.items[index];
    }
    public final int size()
    {
        return this.size;
    }
    public final void clear()
    {
        // Zeroes only the used slots. The array and its length stay for reuse.
        for (int index = 0; index < size; index++)
        {
            items[index] = 0;
        }
        this.size = 0;
    }

}
