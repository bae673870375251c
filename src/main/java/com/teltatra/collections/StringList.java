/*
 * Growable list of String values that can be copied out to a plain String[]. create starts it on
 * the shared zero-length emptyStringArray, which initEmptyArray must set first. createWithCapacity
 * instead starts it on a new array of the given length. add grows through ensureCapacity, which
 * doubles or meets the request, and setCapacity, which copies the used entries.
 */
package com.teltatra.collections;

public class StringList {
	public static String[] emptyStringArray;
	
	public String[] elements;
	public int size;
	{
		this.elements = null;
		this.size = 0;
	}
	
	public static void initEmptyArray() {
		emptyStringArray = new String[0];
	}
	
	public static StringList create() {
		return new StringList().useEmptyArray();
	}
	
	public static StringList createWithCapacity(int capacity) {
		return new StringList().allocate(capacity);
	}

	public final StringList useEmptyArray() {
		elements = emptyStringArray;
		return this;
	}

    /**
     * Copies exactly getSize() entries into a new array, so the result stays fixed when the list
     * later grows or changes.
     */
    public final String[] toArray() {
		int sizex = getSize();
		String[] array = new String[sizex];
		
		for(int idx = 0; idx < sizex; ++idx)
		{
			array[idx] = StringList.this.elements[idx];
		}
		
		return array;
    }

	public final int add(String item) {
		int newSize = this.size;
		// Example: after createWithCapacity(2), the third add finds index 2 equal to length 2, and
		// the array doubles to 4.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		String[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}

	public final void setCapacity(int capacity) {
		String[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				String[] newElements = new String[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new String[4];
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
	 * Swaps in a new array without copying entries or resetting size, so use it on an empty list.
	 * A negative capacity throws NegativeArraySizeException.
	 */
	public final StringList allocate(int capacity) {
		this.elements = new String[capacity];
		return this;
	}

    public final String get(int index) {
		return this.elements[index];
    }

	public final int getSize() {
		return this.size;
	}
}
