/*
 * Appends RewardItem references to a growable array and returns them as an array trimmed to size.
 * create and reset start it on the shared emptyArray that initEmptyArray sets, and add grows
 * storage through ensureCapacity and setCapacity.
 */
package com.teltatra.app.collections;

public class RewardItemArray {
    public static com.teltatra.net.reply.RewardItem[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.net.reply.RewardItem[0];
    }

    public com.teltatra.net.reply.RewardItem[] elements = null;
    public int size = 0;

    public static com.teltatra.app.collections.RewardItemArray create() {
        return (new com.teltatra.app.collections.RewardItemArray()).reset();
    }

    public final com.teltatra.app.collections.RewardItemArray reset() {
        this.elements = emptyArray;
        return this;
    }

    public final com.teltatra.net.reply.RewardItem[] toArray() {
        // The result is a separate array of length size, holding the same references in the same
        // order; an empty collection gives a zero-length array.
        int size = this.getSize();
        com.teltatra.net.reply.RewardItem[] array = new com.teltatra.net.reply.RewardItem[size];

        for(int i = 0; i < size; i++) {
            array[i] = this.elements[i];
        }

        return array;
    }

    public final void setCapacity(int capacity) {
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                com.teltatra.net.reply.RewardItem[] newElements = new com.teltatra.net.reply.RewardItem[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                // Zero or negative capacity still produces four slots, with nothing copied.
                this.elements = new com.teltatra.net.reply.RewardItem[4];
            }
        }

    }

    public final void ensureCapacity(int capacity) {
        if(this.elements.length < capacity) {
            int newSize;
            // Starting from zero length, the first growth is to four slots, or to the requested
            // count if that is larger.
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

    public final int add(com.teltatra.net.reply.RewardItem value) {
        if(this.size == this.elements.length) {
            // Asking for size + 1 when full makes the ensureCapacity check pass and triggers
            // growth.
            this.ensureCapacity(this.size + 1);
        }

        this.elements[this.size] = value;
        ++this.size;
        return this.size;
    }

    public final int getSize() {
        return this.size;
    }
}
