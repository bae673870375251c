/*
 * Stores ScriptCondition items in an array that doubles when add reaches its end. A list from
 * create starts on the shared zero-length emptyArray, so its first add replaces it with a private
 * array of 4. Every later growth goes from add to ensureCapacity to setCapacity, which allocates
 * the new array and copies the used slots across.
 */
package com.teltatra.collections;

import com.teltatra.script.condition.ScriptCondition;

/**
 * Growable array list; only the first size slots of elements hold items.
 */
public class ScriptConditionList {
	/**
	 * One zero-length array shared by all new lists; add never writes into it, because its length
	 * is 0 and the first add always grows first.
	 */
	public static ScriptCondition[] emptyArray;
	
	public ScriptCondition[] elements;
	/**
	 * Count of used slots; slots from size up to elements.length hold null, since arrays are only
	 * written at index size.
	 */
	public int size;
	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new ScriptCondition[0];
	}
	
	/**
	 * initEmptyArray must run first, or elements stays null and add fails on its length.
	 */
	public static ScriptConditionList create() {
		return new ScriptConditionList().useEmptyArray();
	}

	public final ScriptConditionList useEmptyArray() {
		// All lists share this zero-length array; add grows away from it before the first store.
		elements = emptyArray;
		return this;
	}

	/**
	 * Returns the new size; storage grows only when the array is exactly full.
	 */
	public final int add(ScriptCondition item) {
		int newSize = this.size;
		// index is the slot to fill (the old size) and newSize is the count after it; e.g. size 4
		// with length 4 calls ensureCapacity(5), which doubles to 8.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		ScriptCondition[] array = this.elements;
		array[index] = item;
		// size is raised only after the store, so a failed store leaves the count unchanged.
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		ScriptCondition[] oldElements = this.elements;
		// The same length means there is nothing to do, so calling this with the current length
		// keeps the array as it is.
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				ScriptCondition[] newElements = new ScriptCondition[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					// Copies just the first size items, so a positive capacity must not be below
					// size.
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new ScriptCondition[4];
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
			// Reached only when growing, so the new capacity is always above the used size and the
			// copy keeps every item.
			setCapacity(maybeNewCapacity);
		}
	}

	public final ScriptCondition get(int index) {
		ScriptCondition[] array = this.elements;
		int elementIndex = index;
		// The index is checked only against the array length, not against size.
		return array[elementIndex];
	}

	public final int getSize() {
		return this.size;
	}
}
