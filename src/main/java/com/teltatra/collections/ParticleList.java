/*
 * A growable array of Bucket references that starts on the shared emptyParticles array, so
 * initEmpty must run before create. It also supports removal by index, shifting later elements
 * down.
 */
package com.teltatra.collections;

import com.teltatra.typedvalue.Bucket;

public class ParticleList
{
	public static Bucket[] emptyParticles;

	public static void initEmpty()
	{
		emptyParticles = new Bucket[0];
	}

	public Bucket[] items = null;
	public int size = 0;

	public static ParticleList create()
	{
		return new ParticleList().useEmpty();
	}

	public final ParticleList useEmpty()
	{
		this.items = emptyParticles;
		return this;
	}

	public final int add(Bucket item)
	{
		if (this.size == this.items.length)
		{
			this.ensureCapacity(this.size + 1);
		}
		this.items[this.size] = item;
		this.size++;
		return this.size;
	}

	public final void setCapacity(int n)
	{
		if (n != this.items.length)
		{
			if (n > 0)
			{
				Bucket[] newItems = new Bucket[n];
				if (this.size > 0)
				{
					for (int i = 0; i < this.size; i++)
					{
						newItems[i] = this.items[i];
					}
				}
				this.items = newItems;
			}
			else
			{
				this.items = new Bucket[4];
			}
		}
	}

	public final void ensureCapacity(int minCapacity)
	{
		if (this.items.length < minCapacity)
		{
			int newCapacity;
			if (this.items.length == 0)
			{
				newCapacity = 4;
			}
			else
			{
				newCapacity = this.items.length * 2;
			}
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			this.setCapacity(newCapacity);
		}
	}

	public final Bucket get(int index)
	{
		return this.items[index];
	}

	/**
	 * remove keeps elements in order and needs an index below size. With size 3, remove(0) drops
	 * size to 2 and moves items[1] and items[2] into slots 0 and 1. It then clears items[2], so
	 * the array keeps no stale reference.
	 */
	public final void remove(int index)
	{
		size--;
		if (index < size)
		{
			for (int i = index; i < size; i++)
			{
				items[i] = items[i + 1];
			}
		}
		items[size] = null;
	}

	public final int getSize()
	{
		return this.size;
	}
}
