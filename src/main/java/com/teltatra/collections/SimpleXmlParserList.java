/*
 * Growable list of SimpleXmlParser references that can also be copied out as a plain array. create
 * starts it on the shared zero-length emptyArray, which initEmptyArray must set first. add swaps
 * that array for a private one on the first insert. ensureCapacity chooses each new length, and
 * setCapacity moves the used entries over.
 */
package com.teltatra.collections;

import com.teltatra.simplexml.SimpleXmlParser;

public class SimpleXmlParserList {
	public static SimpleXmlParser[] emptyArray;
	
	public SimpleXmlParser[] elements;
	public int size;

	{
		elements = null;
		size = 0;
	}
	
	public static void initEmptyArray() {
		emptyArray = new SimpleXmlParser[0];
	}
	
	public static SimpleXmlParserList create() {
		return new SimpleXmlParserList().useEmptyArray();
	}

    /**
     * Returns a new array of exactly getSize() entries, so later adds or growth of the list do not
     * change it. The parsers in it are the same objects the list holds.
     */
    public final SimpleXmlParser[] toArray() {
		int sizex = getSize();
		SimpleXmlParser[] array = new SimpleXmlParser[sizex];
		
		for(int idx = 0; idx < sizex; ++idx)
		{
			array[idx] = SimpleXmlParserList.this.elements[idx];
		}
		
		return array;
    }

	public final SimpleXmlParserList useEmptyArray() {
		elements = emptyArray;
		return this;
	}

	public final void setCapacity(int capacity) {
		SimpleXmlParser[] oldElements = this.elements;
		boolean capacityChanged = capacity != oldElements.length;
		if (capacityChanged) {
			boolean positive = capacity > 0;
			if (positive) {
				SimpleXmlParser[] newElements = new SimpleXmlParser[capacity];
				boolean hasElements = this.size > 0;
				if (hasElements) {
					for (int i = 0; i < this.size; i++)
						newElements[i] = this.elements[i];
				}
				this.elements = newElements;
			} else
				this.elements = new SimpleXmlParser[4];
		}
	}

	// Grows to twice the current length (4 when empty), or at least to minimumCapacity.
	public final void ensureCapacity(int minimumCapacity) {
		int newCapacity = 0;
		int currentLength = this.elements.length;
		boolean condition = currentLength < minimumCapacity;
		if (condition) {
			int oldLength = this.elements.length;
			condition = oldLength == 0;
			if (condition)
				newCapacity = 4;
			else {
				int oldCapacity = this.elements.length;
				newCapacity = oldCapacity * 2;
			}
			condition = newCapacity < minimumCapacity;
			if (condition)
				newCapacity = minimumCapacity;
			setCapacity(newCapacity);
		}
	}

	public final int getSize() {
		return this.size;
	}

	public final int add(SimpleXmlParser item) {
		int newSize = this.size;
		// index is the old size. When it reaches the array length, ensureCapacity(size + 1) runs;
		// for example, an add at index 0 on the empty array produces 4 slots. The method returns
		// the count after adding.
		int index = newSize++;
		if (index == this.elements.length)
			ensureCapacity(newSize);
		SimpleXmlParser[] array = this.elements;
		array[index] = item;
		this.size = newSize;
		return this.size;
	}
}
