/*
 * Keeps MovieSetItem references in a growable array in which only the first size slots count,
 * offering replace, search, removal by value or position, and append. create and reset start from
 * the shared emptyArray that initEmptyArray sets. add grows storage through ensureCapacity and
 * setCapacity, and remove finds a slot with indexOf before handing it to removeAt.
 */
package com.teltatra.app.collections;

import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class MovieSetItemArray {
    public static MovieSetItem[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new MovieSetItem[0];
    }

    public MovieSetItem[] elements = null;
    public int size = 0;

    public static com.teltatra.app.collections.MovieSetItemArray create() {
        return (new com.teltatra.app.collections.MovieSetItemArray()).reset();
    }

    public final com.teltatra.app.collections.MovieSetItemArray reset() {
        this.elements = emptyArray;
        return this;
    }

    public final MovieSetItem set(MovieSetItem value, int index) {
        // Overwrites a slot without changing size, so the index should already be below size for
        // the value to count.
        this.elements[index] = value;
        return value;
    }

    public final int indexOf(MovieSetItem value, int start) {
        // Compares with ObjectUtils.objectEquals from start up to size and returns the first
        // matching index, or -1.
        for(int i = start; i < this.size; ++i) {
            if(ObjectUtils.objectEquals(this.elements[i], value)) {
                return i;
            }
        }

        return -1;
    }

    public final MovieSetItem get(int index) {
        return this.elements[index];
    }

    public final void setCapacity(int capacity) {
        if(capacity != this.elements.length) {
            if(capacity > 0) {
                MovieSetItem[] newElements = new MovieSetItem[capacity];
                if(this.size > 0) {
                    for(int i = 0; i < this.size; i++) {
                        newElements[i] = this.elements[i];
                    }
                }

                this.elements = newElements;
            } else {
                this.elements = new MovieSetItem[4];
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

    public final void removeAt(int index) {
        // With size 4 and index 1, size becomes 3, slots 1 and 2 take entries 2 and 3, and slot 3
        // is set to null.
        --this.size;
        if(index < this.size) {
            for(int i = index; i < this.size; ++i) {
                this.elements[i] = this.elements[i + 1];
            }
        }

        this.elements[this.size] = null;
    }

    public final int add(MovieSetItem value) {
        if(this.size == this.elements.length) {
            this.ensureCapacity(this.size + 1);
        }

        this.elements[this.size] = value;
        ++this.size;
        return this.size;
    }

    public final void remove(MovieSetItem value) {
        // Only the first equal entry is removed; later duplicates stay.
        int index = this.indexOf(value, 0);
        if(index >= 0) {
            this.removeAt(index);
        }

    }

    public final int getSize() {
        return this.size;
    }
}
