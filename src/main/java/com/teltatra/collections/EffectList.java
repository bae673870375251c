/*
 * A growable array of ScoreEntry references in which only the first size slots of items are in
 * use. createWithCapacity allocates exactly the requested length. A capacity of 0 makes the first
 * add grow straight to 4 slots, and a negative one throws NegativeArraySizeException.
 */
package com.teltatra.collections;

import com.teltatra.gameservices.ScoreEntry;

public class EffectList
{
	public static ScoreEntry[] emptyEffects;

	public static void initEmpty()
	{
		emptyEffects = new ScoreEntry[0];
	}

	public ScoreEntry[] items = null;
	public int size = 0;

	public static EffectList createWithCapacity(int capacity)
	{
		return new EffectList().allocate(capacity);
	}

	public final int add(ScoreEntry effect)
	{
		if (size == items.length)
		{
			ensureCapacity(size + 1);
		}
		items[size] = effect;
		size++;
		return size;
	}

	public final void setCapacity(int newSize)
	{
		if (newSize != items.length)
		{
			if (newSize > 0)
			{
				ScoreEntry[] newItems = new ScoreEntry[newSize];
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
				items = new ScoreEntry[4];
			}
		}
	}

	public final void ensureCapacity(int minNeeded)
	{
		if (items.length < minNeeded)
		{
			int newSize;
			if (items.length == 0)
			{
				newSize = 4;
			}
			else
			{
				// A full array of 6 that needs one more slot doubles to 12; the minNeeded check
				// only matters when a caller asks for more than double.
				newSize = items.length * 2;
			}
			if (newSize < minNeeded)
			{
				newSize = minNeeded;
			}
			setCapacity(newSize);
		}
	}

	public final EffectList allocate(int capacity)
	{
		items = new ScoreEntry[capacity];
		return this;
	}
}
