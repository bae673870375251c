/*
 * A growable array of doubles in which only the first size slots of data hold elements. create
 * points an instance at the shared emptyDoubles array, so initEmpty must run first, because add
 * and ensureCapacity read data.length. That shared array has length zero, so the first add
 * replaces it before writing and it is never written into.
 */
package com.teltatra.collections;

public class DoubleList
{
	public static double[] emptyDoubles;
	
	public static void initEmpty()
	{
		emptyDoubles = new double[0];
	}

	public double[] data = null;
	public int size = 0;

	public static DoubleList create()
	{
		return new DoubleList().useEmpty();
	}

	public final DoubleList useEmpty()
	{
		data = emptyDoubles;
		return this;
	}

	public final double[] toArray()
	{
		int sz = getSize();
		double[] result = new double[sz];
		for (int i = 0; i < sz; i++)
		{
			result[i] = data[i];
		}
		return result;
	}

	public final void setCapacity(int capacity)
	{
		if (capacity != data.length)
		{
			if (capacity > 0)
			{
				double[] newData = new double[capacity];
				if (size > 0)
				{
					for (int i = 0; i < size; i++)
					{
						newData[i] = data[i];
					}
				}
				data = newData;
			}
			else
			{
				data = new double[4];
			}
		}
	}

	public final void ensureCapacity(int minCapacity)
	{
		if (data.length < minCapacity)
		{
			int newCapacity;
			if (data.length == 0)
			{
				newCapacity = 4;
			}
			else
			{
				// Growth goes from 0 to 4 and then doubles: a length of 4 with minCapacity 5 gives
				// 8.
				newCapacity = data.length * 2;
			}
			if (newCapacity < minCapacity)
			{
				newCapacity = minCapacity;
			}
			setCapacity(newCapacity);
		}
	}

	public final int add(double value)
	{
		if (size == data.length)
		{
			ensureCapacity(size + 1);
		}
		data[size] = value;
		size++;
		return size;
	}

	public final int getSize()
	{
		return size;
	}
}
