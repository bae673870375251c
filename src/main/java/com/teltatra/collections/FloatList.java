/*
 * A growable float array: data holds the elements and size counts the used prefix. The constructor
 * leaves data null. Use create after initEmpty, which supplies the shared zero-length array,
 * because add and ensureCapacity read data.length.
 */
package com.teltatra.collections;

public class FloatList
{
	public static void initEmpty()
	{
		emptyFloats = new float[0];
	}

	public static float[] emptyFloats;
	public float[] data;
	public int size;

	public static FloatList create()
	{
		return new FloatList().useEmpty();
	}

	public final FloatList useEmpty()
	{
		this.data = emptyFloats;
		return this;
	}

	public final float[] toArray()
	{
		int sz = this.getSize();
		float[] result = new float[sz];
		for (int i = 0; i < sz; i++)
		{
			result[i] = data[i];
		}
		return result;
	}

	/**
	 * add returns the size after the insert, so the first add returns 1. At size 4 and length 4 it
	 * doubles storage to 8 before writing.
	 */
	public final int add(float value)
	{
		if (this.size == this.data.length)
		{
			this.ensureCapacity(this.size + 1);
		}
		data[this.size] = value;
		this.size++;
		return this.size;
	}

	public final void setCapacity(int n)
	{
		if (n != this.data.length)
		{
			if (n > 0)
			{
				float[] newData = new float[n];
				if (this.size > 0)
				{
					for (int i = 0; i < this.size; i++)
					{
						newData[i] = data[i];
					}
				}
				data = newData;
			}
			else
			{
				data = new float[4];
			}
		}
	}

	public final void ensureCapacity(int minCapacity)
	{
		if (this.data.length < minCapacity)
		{
			int newSize;
			if (this.data.length == 0)
			{
				newSize = 4;
			}
			else
			{
				newSize = this.data.length * 2;
			}
			if (newSize < minCapacity)
			{
				newSize = minCapacity;
			}
			this.setCapacity(newSize);
		}
	}

	public final int getSize()
	{
		return this.size;
	}

	public FloatList()
	{
		data = null;
		size = 0;
	}
}
