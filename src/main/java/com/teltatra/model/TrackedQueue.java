/*
 * Singly linked FIFO of Tracked items; advance inspects the head's state code, fires onFront or
 * onBack, and either drops the head or rotates it to the back. enqueueFront and enqueueBack append
 * an item, set its state to 2 or 3 and fire the matching hook, unless it is locked or its state is
 * 1 (front) or 0 (back); both set the held flag regardless. Subclasses supply the two hooks and
 * may veto advance through canAdvance.
 */
package com.teltatra.model;

public abstract class TrackedQueue {
    public Tracked first;
    public Tracked last;
    public int size;

    public abstract void onFront(Tracked tracked);

    public abstract void onBack(Tracked tracked);

    public boolean canAdvance(Tracked tracked) {
        return true;
    }

    public final TrackedQueue self() {
        return this;
    }

    /**
     * Only states 0 and 1 do work and return true; any other state, an empty queue or a veto
     * returns false and leaves the head in place. For example, a persistent head in state 0
     * becomes 2, fires onFront and moves to the back.
     */
    public final boolean advance() {
        boolean result = false;
        if (this.first != null && canAdvance(this.first)) {
            Tracked tracked = this.first;
            if (tracked.getState() == 0) {
                if (tracked.isPersistent()) {
                    tracked.setState(2);
                    onFront(tracked);
                    // A lone item is already last, so it stays where it is instead of being
                    // removed and added again.
                    if (this.last != tracked) {
                        removeFirst();
                        addLast(tracked);
                    }
                } else {
                    removeFirst();
                }
                result = true;
            } else if (tracked.getState() == 1) {
                if (tracked.isPersistent()) {
                    removeFirst();
                } else {
                    tracked.setState(3);
                    onBack(tracked);
                    if (this.last != tracked) {
                        removeFirst();
                        addLast(tracked);
                    }
                }
                result = true;
            }
        }
        return result;
    }

    public final void enqueueFront(Tracked tracked) {
        if (!tracked.isLocked() && tracked.getState() != 1) {
            addLast(tracked);
            tracked.setState(2);
            onFront(tracked);
        }
        tracked.setHeld(true);
    }

    public final void enqueueBack(Tracked tracked) {
        if (!tracked.isLocked() && tracked.getState() != 0) {
            addLast(tracked);
            tracked.setState(3);
            onBack(tracked);
        }
        tracked.setHeld(false);
    }

    public final void addLast(Tracked tracked) {
        if (this.last != null) {
            this.last.setNext(tracked);
            this.last = tracked;
        } else {
            this.first = tracked;
            this.last = tracked;
        }
        this.size++;
        tracked.setQueued(true);
    }

    public final void removeFirst() {
        if (this.first != null) {
            Tracked current = this.first;
            this.first = current.next();
            current.setNext(null);
            current.setQueued(false);
            if (this.last == current) {
                this.last = null;
            }
            this.size--;
        }
    }
}
