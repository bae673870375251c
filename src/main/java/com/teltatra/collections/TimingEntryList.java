/*
 * Growable list of TimingEntry references with add, indexed get and size. It has no initializer,
 * so elements starts null. The caller must assign an array before the first add, such as the
 * static emptyArray after initEmptyArray.
 */
package com.teltatra.collections;

import com.teltatra.timing.TimingEntry;

public class TimingEntryList {
	public static TimingEntry[] emptyArray;
	
	public TimingEntry[] elements;
	public int size;

	public static void initEmptyArray()
	{
		emptyArray = new TimingEntry[0];
	}
	
	public final int add(TimingEntry item)
	{
		int newSize = this.size;
		// Growth runs only when index equals the array length. For example, size 4 in a length-4
		// array calls ensureCapacity(5), which doubles to 8. The return value is the new size.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		TimingEntry[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity)
	{
		TimingEntry[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged)
		{
			boolean positive = capacity > 0;
			if (positive)
			{
				TimingEntry[] newElements = new TimingEntry[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements)
				{
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			}
			else
				this.elements = new TimingEntry[4];
		}
	}

	// Grows to twice the current length (4 when empty), or at least to minimumCapacity.
	public final void ensureCapacity(int minimumCapacity)
	{
		int maybeNewCapacity = 0;
		int currentLength = this.elements.length;
		boolean condition = currentLength < minimumCapacity;
		if (condition)
		{
			int oldLength = this.elements.length;
			condition = oldLength == 0;
			if (condition)
				maybeNewCapacity = 4;
			else
			{
				int oldCapacity = this.elements.length;
				maybeNewCapacity = oldCapacity * 2;
			}
			condition = maybeNewCapacity < minimumCapacity;
			if (condition)
				maybeNewCapacity = minimumCapacity;
			setCapacity(maybeNewCapacity);
		}
	}

	/**
	 * There is no bounds check against size, so use 0 <= index < getSize().
	 */
	public final TimingEntry get(int index)
	{
		return elements[index];
	}
	
	public final int getSize()
	{
		return size;
	}
}
