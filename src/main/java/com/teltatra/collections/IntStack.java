/*
 * A growable stack of ints in which size counts the filled slots at the front of values. When the
 * array is full, push grows it through ensureCapacity and resizeExact, and pop zeroes the slot it
 * vacates. A stack made with new has a null array, so withCapacity or allocate must run before
 * use.
 */
package com.teltatra.collections;

public class IntStack {
    public int[] values = null;
    public int size = 0;

    public static int[] emptyArray;

    public static void initEmpty() {
        emptyArray = new int[0];
    }

    public static IntStack withCapacity(int capacity) {
        IntStack s = new IntStack();
        s.allocate(capacity);
        return s;
    }

    /**
     * Requires size > 0; on an empty stack the index is -1 and the array access throws.
     */
    public final int peek() {
        return this.values[this.size - 1];
    }

    public final int pop() {
        this.size = this.size - 1;
        int val = this.values[this.size];
        this.values[this.size] = 0;
        return val;
    }

    /**
     * Copies the first size entries, so newCapacity must be at least size; a zero or negative
     * capacity gets a fresh 4-slot array without copying.
     */
    public final void resizeExact(int newCapacity) {
        if (newCapacity == this.values.length) {
            return;
        }
        if (newCapacity > 0) {
            int[] newArray = new int[newCapacity];
            if (this.size > 0) {
                for (int i = 0; i < this.size; i = i + 1) {
                    newArray[i] = this.values[i];
                }
            }
            this.values = newArray;
        } else {
            this.values = new int[4];
        }
    }

    public final void ensureCapacity(int minCapacity) {
        if (this.values.length < minCapacity) {
            int growTo = 0;
            if (this.values.length == 0) {
                growTo = 4;
            } else {
                // Growth doubles the length, or starts at 4 from an empty array, and never goes
                // below minCapacity: a full 4-slot stack grows to 8 on the next push.
                growTo = this.values.length << 1;
            }
            if (growTo < minCapacity) {
                growTo = minCapacity;
            }
            this.resizeExact(growTo);
        }
    }

    public final IntStack allocate(int capacity) {
        this.values = new int[capacity];
        return this;
    }

    public final void push(int value) {
        if (this.size == this.values.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.values[this.size] = value;
        this.size = this.size + 1;
    }

    public final int getSize() {
        return this.size;
    }
}
