/*
 * Growable list of StringBox references with removal by position. It can start on the shared
 * zero-length emptyArray via create, which needs initEmptyArray to have run. It can also start on
 * a pre-sized array via createWithCapacity. add grows the list through ensureCapacity and
 * setCapacity, and removeAt shifts later entries left and clears the vacated last slot.
 */
package com.teltatra.collections;

import com.teltatra.typedvalue.StringBox;

public class StringBoxList {
	public static StringBox[] emptyArray;
	
	public StringBox[] elements;
	public int size;
	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new StringBox[0];
	}
	
	public static StringBoxList create() {
		return new StringBoxList().useEmptyArray();
	}
	
	/**
	 * Pre-sizing avoids the doubling steps: createWithCapacity(10) holds 10 adds before any copy,
	 * whereas create would grow through 4, 8 and 16.
	 */
	public static StringBoxList createWithCapacity(int capacity) {
		return new StringBoxList().allocate(capacity);
	}

	public final StringBoxList useEmptyArray() {
		elements = emptyArray;
		return this;
	}

	public final int add(StringBox item) {
		int newSize = this.size;
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		StringBox[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		StringBox[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				StringBox[] newElements = new StringBox[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new StringBox[4];
		}
	}

	// Grows to twice the current length (4 when empty), or at least to minimumCapacity.
	public final void ensureCapacity(int minimumCapacity) {
		int maybeNewCapacity = 0;
		int currentLength = this.elements.length;
		boolean condition = currentLength < minimumCapacity;
		if (condition) {
			int oldLength = this.elements.length;
			condition = oldLength == 0;
			if (condition)
				maybeNewCapacity = 4;
			else {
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
	 * Valid for 0 <= index < size. With size 3 and index 2, size becomes 2, no copy runs, and slot
	 * 2 is set to null.
	 */
	public final void removeAt(int index) {
		int newSize = this.size - 1;
		this.size = newSize;
		if (index < this.size)
			System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index);
		StringBox[] array = this.elements;
		int lastIndex = this.size;
		array[lastIndex] = null;
	}

	/**
	 * Replaces the array without copying and without changing size, so use it on a list that holds
	 * nothing yet. A capacity of 0 makes the first add grow the array to 4.
	 */
	public final StringBoxList allocate(int capacity) {
		this.elements = new StringBox[capacity];
		return this;
	}

	public final StringBox get(int index) {
		StringBox[] array = this.elements;
		int elementIndex = index;
		return array[elementIndex];
	}

	public final int getSize() {
		return this.size;
	}
}
