/*
 * Growable array list of ActionBlock references, where elements is the storage and size counts the
 * slots in use. create points a new list at the shared zero-length emptyArray, so initEmptyArray
 * must run first. The first add then replaces that array with a private one. add grows through
 * ensureCapacity, which picks a length and lets setCapacity copy the first size entries across.
 */
package com.teltatra.collections;

import com.teltatra.script.action.ActionBlock;

public class ActionBlockList {
	/**
	 * Every list made by create shares this array. Nothing is ever stored in it because its length
	 * is 0, so any add reallocates first.
	 */
	public static ActionBlock[] emptyArray;
	
	public ActionBlock[] elements;
	public int size;
	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new ActionBlock[0];
	}
	
	public static ActionBlockList create() {
		return new ActionBlockList().useEmptyArray();
	}

	public final ActionBlockList useEmptyArray() {
		elements = emptyArray;
		return this;
	}

	public final void setCapacity(int capacity) {
		ActionBlock[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				ActionBlock[] newElements = new ActionBlock[capacity];
				boolean hasElements = this.size > 0;
				// Only the first size slots are copied, since slots past size hold nothing the
				// list uses.
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new ActionBlock[4];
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

	public final int add(ActionBlock item) {
		int newSize = this.size;
		// index is the old size, and growth runs only when the array is full. For example, size 4
		// in a length-4 array calls ensureCapacity(5), giving 8 slots. The method returns the new
		// size, not the index.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		ActionBlock[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final ActionBlock get(int index) {
		ActionBlock[] array = this.elements;
		int elementIndex = index;
		return array[elementIndex];
	}

	public final int getSize() {
		return this.size;
	}
}
