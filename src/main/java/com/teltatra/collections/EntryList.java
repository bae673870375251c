/*
 * Growable list of Entry references that also supports removal by position. It has no create
 * method, so a caller builds it with new followed by useEmptyArray, after initEmptyArray has set
 * the shared empty array. add grows the array through ensureCapacity and setCapacity. removeAt
 * closes the gap and clears the freed slot.
 */
package com.teltatra.collections;

import com.teltatra.typedvalue.Entry;

public class EntryList {
	public static Entry[] emptyArray;
	
	public Entry[] elements;
	public int size;
	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new Entry[0];
	}

	public final EntryList useEmptyArray() {
		elements = emptyArray;
		return this;
	}

	public final int add(Entry item) {
		int newSize = this.size;
		// Growth happens only when index equals the array length. For example, size 8 in a
		// length-8 array calls ensureCapacity(9), which doubles to 16.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		Entry[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		Entry[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				Entry[] newElements = new Entry[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new Entry[4];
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
	 * Requires 0 <= index < size. Example with size 5 and index 1: size becomes 4, and the 3
	 * entries at 2..4 move to 1..3. Slot 4 is then set to null, so the array keeps no reference
	 * past size. Removing the last entry skips the copy.
	 */
	public final void removeAt(int index) {
		int newSize = this.size - 1;
		this.size = newSize;
		if (index < this.size)
			System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index);
		Entry[] array = this.elements;
		int lastIndex = this.size;
		array[lastIndex] = null;
	}

	public final Entry get(int index) {
		Entry[] array = this.elements;
		int elementIndex = index;
		return array[elementIndex];
	}

	public final int getSize() {
		return this.size;
	}
}
