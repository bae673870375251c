/*
 * Holds PersonEntityRecord references in an append-only growable array read back by position.
 * create and reset put it on the shared emptyArray set by initEmptyArray. add grows it through
 * ensureCapacity, which chooses the length, and setCapacity, which copies the live entries.
 */
package com.teltatra.app.collections;

public class PersonEntity2Array {
    public static com.teltatra.rl.records.PersonEntityRecord[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.PersonEntityRecord[0];
    }

    public com.teltatra.rl.records.PersonEntityRecord[] elements = null;
    public int size = 0;

    public static com.teltatra.app.collections.PersonEntity2Array create() {
        return (new com.teltatra.app.collections.PersonEntity2Array()).reset();
    }

    public final com.teltatra.app.collections.PersonEntity2Array reset() {
        this.elements = emptyArray;
        return this;
    }

    public final com.teltatra.rl.records.PersonEntityRecord get(int index) {
        // Reads the slot with no check against size, so valid entries sit only at indexes below
        // size.
        return this.elements[index];
    }

    public final void setCapacity(int capacity) {
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                com.teltatra.rl.records.PersonEntityRecord[] newElements = new com.teltatra.rl.records.PersonEntityRecord[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                this.elements = new com.teltatra.rl.records.PersonEntityRecord[4];
            }
        }

    }

    public final void ensureCapacity(int capacity) {
        if(this.elements.length < capacity) {
            int newSize;
            if(this.elements.length == 0) {
                newSize = 4;
            } else {
                // Storage doubles, for example 4 to 8 to 16 as adds arrive one at a time, keeping
                // reallocations rare.
                newSize = this.elements.length * 2;
            }

            if(newSize < capacity) {
                newSize = capacity;
            }

            this.setCapacity(newSize);
        }

    }

    public final int add(com.teltatra.rl.records.PersonEntityRecord value) {
        if(this.size == this.elements.length) {
            // Grows only when full, asking for exactly one more slot.
            this.ensureCapacity(this.size + 1);
        }

        this.elements[this.size] = value;
        ++this.size;
        // The returned value is the new count.
        return this.size;
    }

    public final int getSize() {
        return this.size;
    }
}
