/*
 * Keeps RandomReward references in a growable array with append, read by position and removal by
 * position, the first size slots being in use. create and reset start on the shared emptyArray
 * from initEmptyArray, and add grows it with ensureCapacity and setCapacity.
 */
package com.teltatra.app.collections;

public class RandomRewardArray {
    public static com.teltatra.rl.records.RandomReward[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.RandomReward[0];
    }

    public com.teltatra.rl.records.RandomReward[] elements = null;
    public int size = 0;

    public static com.teltatra.app.collections.RandomRewardArray create() {
        return (new com.teltatra.app.collections.RandomRewardArray()).reset();
    }

    public final com.teltatra.app.collections.RandomRewardArray reset() {
        this.elements = emptyArray;
        return this;
    }

    public final com.teltatra.rl.records.RandomReward get(int index) {
        return this.elements[index];
    }

    public final void setCapacity(int capacity) {
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                // The new array is sized to capacity; slots past size stay null.
                com.teltatra.rl.records.RandomReward[] newElements = new com.teltatra.rl.records.RandomReward[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                this.elements = new com.teltatra.rl.records.RandomReward[4];
            }
        }

    }

    public final void ensureCapacity(int capacity) {
        if(this.elements.length < capacity) {
            int newSize;
            if(this.elements.length == 0) {
                newSize = 4;
            } else {
                // Doubling applies once the array is non-empty; an empty array jumps straight to
                // four slots.
                newSize = this.elements.length * 2;
            }

            if(newSize < capacity) {
                newSize = capacity;
            }

            this.setCapacity(newSize);
        }

    }

    public final void removeAt(int index) {
        // The index must lie in 0 to size-1; removing the last entry skips the shift and only
        // clears its slot.
        --this.size;
        if(index < this.size) {
            for(int i = index; i < this.size; ++i) {
                // Each later entry moves down one place, keeping the remaining order.
                this.elements[i] = this.elements[i + 1];
            }
        }

        this.elements[this.size] = null;
    }

    public final int add(com.teltatra.rl.records.RandomReward value) {
        if(this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }

        this.elements[this.size] = value;
        ++this.size;
        // The first add returns 1, the second returns 2, and so on.
        return this.size;
    }

    public final int getSize() {
        return this.size;
    }
}
