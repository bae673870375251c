/*
 * Growable list of StateCallbacks with lookup and removal by value or by position. create starts
 * it on the shared zero-length emptyArray, which initEmptyArray must assign first, and add grows
 * it via ensureCapacity and setCapacity. remove finds the first match with indexOf and hands its
 * position to removeAt. removeAt then shifts the tail left and clears the freed slot.
 */
package com.teltatra.collections;

import com.teltatra.state.StateCallbacks;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class StateCallbacksList {
	public static StateCallbacks[] emptyArray;
	public StateCallbacks[] elements;
	public int size;
	{
		this.elements = null;
		this.size = 0;
	}
	
	/**
	 * Scans from fromIndex up to size - 1, using ObjectUtils.objectEquals as the match test.
	 * Returns the first matching position, or -1 when nothing matches or fromIndex is at or past
	 * size.
	 */
	public final int indexOf(StateCallbacks item, int fromIndex) {
		for (int index = fromIndex; index < this.size; index++)
			if (ObjectUtils.objectEquals(this.elements[index], item))
				return index;
		return -1;
	}

	public final StateCallbacksList useEmptyArray() {
		this.elements = emptyArray;
		return this;
	}
	
	public static void initEmptyArray() {
		emptyArray = new StateCallbacks[0];
	}
	
	public static StateCallbacksList create() {
		return new StateCallbacksList().useEmptyArray();
	}

	public final int add(StateCallbacks item) {
		int newSize = this.size;
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		StateCallbacks[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	/**
	 * Removes only the first match. A value not in the list leaves the list unchanged.
	 */
	public final void remove(StateCallbacks item) {
		int index = indexOf(item, 0);
		if (index >= 0)
			removeAt(index);
	}

	public final void setCapacity(int capacity) {
		StateCallbacks[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				StateCallbacks[] newElements = new StateCallbacks[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new StateCallbacks[4];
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
	 * Requires 0 <= index < size. With size 3 and index 0, size drops to 2 and slots 1..2 move to
	 * 0..1. Slot 2 is then nulled so no stale reference stays past size.
	 */
	public final void removeAt(int index) {
		int newSize = this.size - 1;
		this.size = newSize;
		if (index < this.size)
			System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index);
		
		this.elements[this.size] = null;
	}

	public final StateCallbacks get(int index)
	{
		return this.elements[index];
	}
	
	public final int getSize()
	{
		return this.size;
	}
}
