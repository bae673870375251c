/*
 * A growable array of SettingsStore references built with create(capacity), which allocates
 * exactly that many slots. add doubles storage when the array is full, starting from 4 if it is
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.facebook.SettingsStore;

public class HandleList
{
	public static SettingsStore[] emptyHandles;

	public static void initEmpty()
	{
		emptyHandles = new SettingsStore[0];
	}

	public SettingsStore[] items = null;
	public int size = 0;

	public static HandleList create(int capacity)
	{
		return new HandleList().allocate(capacity);
	}

	public final int add(SettingsStore item)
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
				SettingsStore[] newItems = new SettingsStore[newCapacity];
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
				items = new SettingsStore[4];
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
			// With a length of 8 and a request for 20, doubling gives 16, so the request of 20 is
			// used instead.
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			setCapacity(newCapacity);
		}
	}

	public final HandleList allocate(int capacity)
	{
		items = new SettingsStore[capacity];
		return this;
	}

	/**
	 * get checks the index only against the array length, not size, so an index in the unused tail
	 * returns null rather than throwing.
	 */
	public final SettingsStore get(int index)
	{
		return items[index];
	}

	public final int getSize()
	{
		return size;
	}
}
