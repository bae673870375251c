/*
 * Growable list of the imported load-state response type, held in elements, with size counting the
 * slots in use. create aims a new list at the static zero-length emptyArray, so initEmptyArray
 * must run before the first add. That first add sees a full array and grows it to 4. Growth passes
 * through ensureCapacity, which doubles or meets the request, and then setCapacity, which copies
 * the used prefix.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.RezQuestLoadStateResponse;

public class RezQuestLoadStateResponseList {
	public static RezQuestLoadStateResponse[] emptyArray;
	
	public RezQuestLoadStateResponse[] elements;
	public int size;
	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new RezQuestLoadStateResponse[0];
	}
	
	public static RezQuestLoadStateResponseList create() {
		return new RezQuestLoadStateResponseList().useEmptyArray();
	}

	public final RezQuestLoadStateResponseList useEmptyArray() {
		elements = emptyArray;
		return this;
	}

	public final int add(RezQuestLoadStateResponse item) {
		int newSize = this.size;
		// Example: size 2 in a length-4 array stores at index 2 without growing. At size 4, the
		// call ensureCapacity(5) doubles the array to 8. The returned value is the new size.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		RezQuestLoadStateResponse[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		RezQuestLoadStateResponse[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				RezQuestLoadStateResponse[] newElements = new RezQuestLoadStateResponse[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new RezQuestLoadStateResponse[4];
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
	 * index is not checked against size; valid positions are 0 to getSize() - 1.
	 */
	public final RezQuestLoadStateResponse get(int index) {
		RezQuestLoadStateResponse[] array = this.elements;
		int elementIndex = index;
		return array[elementIndex];
	}

	public final int getSize() {
		return this.size;
	}
}
