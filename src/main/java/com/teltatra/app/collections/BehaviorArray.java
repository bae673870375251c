/*
 * Keeps Behavior references in a growable array in which only the first size slots hold entries,
 * with lookup and removal by value or by position. create and reset point elements at the shared
 * emptyArray, so initEmptyArray has to run first. add then grows storage through ensureCapacity,
 * which picks a length and hands it to setCapacity to copy into.
 */
package com.teltatra.app.collections;

import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class BehaviorArray {
    public static Behavior[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new Behavior[0];
    }

    public Behavior[] elements = null;
    public int size = 0;

    public static BehaviorArray create() {
        return (new BehaviorArray()).reset();
    }

    public final BehaviorArray reset() {
        // The zero-length shared array is never written to, because add sees size equal to length
        // 0 and allocates a private array first.
        this.elements = emptyArray;
        return this;
    }

    public final Behavior set(Behavior value, int index) {
        this.elements[index] = value;
        return value;
    }

    public final int indexOf(Behavior value, int start) {
        // Only slots below size are compared, so a start at or past size returns -1 straight away.
        for(int i = start; i < this.size; ++i) {
            if(ObjectUtils.objectEquals(this.elements[i], value)) {
                return i;
            }
        }

        return -1;
    }

    public final Behavior get(int index) {
        return this.elements[index];
    }

    public final void setCapacity(int capacity) {
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                Behavior[] newElements = new Behavior[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                this.elements = new Behavior[4];
            }
        }

    }

    public final void ensureCapacity(int capacity) {
        if(this.elements.length < capacity) {
            int newSize;
            if(this.elements.length == 0) {
                newSize = 4;
            } else {
                // Doubles the length, or uses four when empty; a length of 4 asked for 5 becomes
                // 8, while a request of 20 wins over 8.
                newSize = this.elements.length * 2;
            }

            if(newSize < capacity) {
                newSize = capacity;
            }

            this.setCapacity(newSize);
        }

    }

    public final void removeAt(int index) {
        --this.size;
        if(index < this.size) {
            for(int i = index; i < this.size; ++i) {
                this.elements[i] = this.elements[i + 1];
            }
        }

        this.elements[this.size] = null;
    }

    public final int add(Behavior value) {
        if(this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }

        this.elements[this.size] = value;
        ++this.size;
        // Returns the count after adding, so the first add returns 1.
        return this.size;
    }

    public final void remove(Behavior value) {
        int index = this.indexOf(value, 0);
        if(index >= 0) {
            this.removeAt(index);
        }

    }

    public final int getSize() {
        return this.size;
    }
}
