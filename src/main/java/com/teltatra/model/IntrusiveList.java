/*
 * Keeps SpriteState items in a doubly linked list ordered by when they were last appended: head is
 * the newest and tail the oldest, with prev pointing toward the tail and next toward the head.
 */
package com.teltatra.model;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteState;

public class IntrusiveList {
    public SpriteState head;
    public SpriteState tail;

    public static IntrusiveList create() {
        IntrusiveList result = new IntrusiveList();
        return result.initialize();
    }

    public final SpriteState getTail() {
        return this.tail;
    }

    public final IntrusiveList initialize() {
        return this;
    }

    public final void append(SpriteState item) {
        // Unlinking first lets an item already in the list move to the head instead of appearing
        // twice.
        unlink(item);
        if (this.head == null) {
            this.head = item;
            this.tail = this.head;
        } else {
            this.head.next = item;
            item.prev = this.head;
            this.head = item;
        }
        // Stamps the item with the frame count at append time.
        item.depth = FrameTimer.frameCount;
    }

    public final void unlink(SpriteState item) {
        if (this.head == item) {
            this.head = item.prev;
        }
        if (this.tail == item) {
            this.tail = item.next;
        }
        if (item.prev != null) {
            item.prev.next = item.next;
        }
        if (item.next != null) {
            item.next.prev = item.prev;
        }
        item.next = null;
        item.prev = null;
    }
}
