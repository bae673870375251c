/*
 * Queue node contract used by TrackedQueue: a next link, an int state, and lock, persistence,
 * queued and held flags.
 */
package com.teltatra.model;

public interface Tracked {
    boolean isLocked();

    boolean isPersistent();

    Tracked next();

    boolean setQueued(boolean flag);

    boolean setHeld(boolean flag);

    Tracked setNext(Tracked tracked);

    int setState(int i);

    int getState();
}
