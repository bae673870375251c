/*
 * A growable array of FacebookProfile references with two ways to start. create shares the
 * zero-length emptyItems array, so initEmpty must have run. createWithCapacity allocates its own
 * array of the given length. Either way, add grows the array through ensureCapacity before
 * writing, so the shared empty array is replaced on the first add and never written.
 */
package com.teltatra.collections;

import com.teltatra.facebook.FacebookProfile;

public class ItemList
{
	public static void initEmpty()
	{
		emptyItems = new FacebookProfile[0];
	}

	public static FacebookProfile[] emptyItems;
	public FacebookProfile[] items = null;
	public int size = 0;

	public static ItemList create()
	{
		return new ItemList().useEmpty();
	}

	public static ItemList createWithCapacity(int capacity)
	{
		return new ItemList().allocate(capacity);
	}

	public final ItemList useEmpty()
	{
		this.items = emptyItems;
		return this;
	}

	public final int add(FacebookProfile item)
	{
		if (size == items.length)
		{
			ensureCapacity(size + 1);
		}
		items[size] = item;
		size++;
		return size;
	}

	public final void setCapacity(int newCapacity)
	{
		if (newCapacity != items.length)
		{
			if (newCapacity > 0)
			{
				FacebookProfile[] newItems = new FacebookProfile[newCapacity];
				if (size > 0)
				{
					for (int i = 0; i < size; i++)
					{
						newItems[i] = items[i];
					}
				}
				items = newItems;
			}
			else
			{
				items = new FacebookProfile[4];
			}
		}
	}

	public final void ensureCapacity(int minCapacity)
	{
		if (items.length < minCapacity)
		{
			int newCapacity;
			if (items.length == 0)
			{
				newCapacity = 4;
			}
			else
			{
				newCapacity = items.length * 2;
			}
			if (newCapacity < minCapacity)
			{
				newCapacity = minCapacity;
			}
			setCapacity(newCapacity);
		}
	}

	public final ItemList allocate(int capacity)
	{
		items = new FacebookProfile[capacity];
		return this;
	}

	/**
	 * get returns items[index] without comparing index to size, so slots between size and the
	 * array length come back null.
	 */
	public final FacebookProfile get(int index)
	{
		return items[index];
	}

	public final int getSize()
	{
		return size;
	}
}
