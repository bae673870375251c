/*
 * Holds LinkedBehavior references in a growable array that only appends, with slots 0 to size-1 in
 * use. create and reset start it on the shared emptyArray from initEmptyArray, and add grows it
 * through ensureCapacity and setCapacity before writing.
 */
package com.teltatra.app.collections;

import com.teltatra.a.f.b.d.b.behavior.composite.LinkedBehavior;

public class BehaviorPartArray {
    public static LinkedBehavior[] emptyArray;

    public static void initEmptyArray() {
        emptyArray = new LinkedBehavior[0];
    }

    public LinkedBehavior[] elements = null;
    public int size = 0;

    public static BehaviorPartArray create() {
        return (new BehaviorPartArray()).reset();
    }

    public final BehaviorPartArray reset() {
        this.elements = emptyArray;
        return this;
    }

    public final int add(LinkedBehavior value) {
        if(this.size == this.elements.length) {
            // With size equal to the length, this asks for one more slot; from the empty start it
            // yields four slots.
            this.ensureCapacity(this.size + 1);
        }

        this.elements[this.size] = value;
        ++this.size;
        // Returns the new count rather than the index of the added entry.
        return this.size;
    }

    public final LinkedBehavior get(int index) {
        return this.elements[index];
    }

    public final void setCapacity(int capacity) {
        // Equal lengths leave the array as is; otherwise the first size entries are copied, so
        // capacity must not be below size.
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                LinkedBehavior[] newElements = new LinkedBehavior[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                this.elements = new LinkedBehavior[4];
            }
        }

    }

    public final void ensureCapacity(int capacity) {
        if(this.elements.length < capacity) {
            int newSize;
            if(this.elements.length == 0) {
                newSize = 4;
            } else {
                newSize = this.elements.length * 2;
            }

            if(newSize < capacity) {
                newSize = capacity;
            }

            this.setCapacity(newSize);
        }

    }

    public final int getSize() {
        return this.size;
    }
}
