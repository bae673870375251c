package com.teltatra.collections;

import com.teltatra.script.condition.Condition2;

/**
 * Growable array list; only the first size slots of elements hold items.
 */
public class Condition2List {
	public static Condition2[] emptyArray;
	
	public Condition2[] elements;
	public int size;
	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new Condition2[0];
	}
	
	/**
	 * initEmptyArray must run first, or elements stays null and add fails on its length.
	 */
	public static Condition2List create() {
		return new Condition2List().useEmptyArray();
	}

	public final Condition2List useEmptyArray() {
		// All lists share this zero-length array; add grows away from it before the first store.
		elements = emptyArray;
		return this;
	}

	/**
	 * Returns the new size; storage grows only when the array is exactly full.
	 */
	public final int add(Condition2 item) {
		int newSize = this.size;
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		Condition2[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		Condition2[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				Condition2[] newElements = new Condition2[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					// Copies just the first size items, so a positive capacity must not be below
					// size.
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new Condition2[4];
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
			// E.g. length 8, minimum 20: doubling gives 16, so 20 is used.
			condition = maybeNewCapacity < minimumCapacity;
			if (condition)
				maybeNewCapacity = minimumCapacity;
			setCapacity(maybeNewCapacity);
		}
	}

	public final Condition2 get(int index) {
		Condition2[] array = this.elements;
		int elementIndex = index;
		// The index is checked only against the array length, not against size.
		return array[elementIndex];
	}

	public final int getSize() {
		return this.size;
	}
}
