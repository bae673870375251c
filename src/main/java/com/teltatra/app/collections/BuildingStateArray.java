/*
 * Collects BuildingState references by appending to a growable array and can hand them back as an
 * exact-length array. It begins on the shared emptyArray, set by initEmptyArray, through create or
 * reset; add grows storage by doubling through ensureCapacity and setCapacity.
 */
package com.teltatra.app.collections;

import com.teltatra.net.reply.BuildingState;

public class BuildingStateArray {
    public static BuildingState[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new BuildingState[0];
    }

    public BuildingState[] elements = null;
    public int size = 0;

    public static com.teltatra.app.collections.BuildingStateArray create() {
        return (new com.teltatra.app.collections.BuildingStateArray()).reset();
    }

    public final com.teltatra.app.collections.BuildingStateArray reset() {
        this.elements = emptyArray;
        return this;
    }

    public final BuildingState[] toArray() {
        // Copies just the first size entries into a new array of that length, so spare slots are
        // left out and later adds do not change the result.
        int size = this.getSize();
        BuildingState[] array = new BuildingState[size];

        for(int i = 0; i < size; i++) {
            array[i] = this.elements[i];
        }

        return array;
    }

    public final void setCapacity(int capacity) {
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                BuildingState[] newElements = new BuildingState[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                this.elements = new BuildingState[4];
            }
        }

    }

    public final void ensureCapacity(int capacity) {
        if(this.elements.length < capacity) {
            int newSize;
            if(this.elements.length == 0) {
                newSize = 4;
            } else {
                // From length 8 a request for 9 gives 16; from length 0 it gives 4 unless more is
                // requested.
                newSize = this.elements.length * 2;
            }

            if(newSize < capacity) {
                newSize = capacity;
            }

            this.setCapacity(newSize);
        }

    }

    public final int add(BuildingState value) {
        if(this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }

        // The slot at size is free here because growth ran whenever size had reached the length.
        this.elements[this.size] = value;
        ++this.size;
        return this.size;
    }

    public final int getSize() {
        return this.size;
    }
}
