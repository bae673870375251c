/*
 * Growable list of EventHandler references with add, indexed get and clear. create starts each
 * list on the static zero-length emptyArray, which initEmptyArray must have set. The first add
 * replaces that array with a new array of 4. ensureCapacity picks each new length, and setCapacity
 * copies the used prefix of size entries.
 */
package com.teltatra.collections;

import com.teltatra.scene.EventHandler;

public class EventHandlerList {
	public static EventHandler[] emptyArray;
	
	public EventHandler[] elements;
	public int size;
	{
		this.elements = null;
		this.size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new EventHandler[0];
	}
	
	public static EventHandlerList create() {
		return new EventHandlerList().useEmptyArray();
	}

	public final EventHandlerList useEmptyArray() {
		elements = emptyArray;
		return this;
	}

	public final int add(EventHandler item) {
		int newSize = this.size;
		// Only a full array triggers growth. The return value is the size after the add.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		EventHandler[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		EventHandler[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				EventHandler[] newElements = new EventHandler[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new EventHandler[4];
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
	 * There is no check against size, so callers should pass 0 <= index < getSize().
	 */
	public final EventHandler get(int index) {
		return elements[index];
	}

	public final int getSize() {
		return size;
	}

	/**
	 * Nulls each used slot so the handlers are no longer referenced, then resets size. The array
	 * and its capacity are kept for reuse.
	 */
	public final void clear() {
		int count = this.size;
		for (int index = 0; index < count; index++)
			this.elements[index] = null;
		this.size = 0;
	}
}
