/*
 * Backs the Tracked interface with plain fields: isLocked and setQueued share enabled,
 * isPersistent and setHeld share visible, next and setNext use parent, and getState and setState
 * use intValue. Each setter returns the value it stored.
 */
package com.teltatra.collections;

import com.teltatra.model.Tracked;

public class StateHolder implements Tracked
{
    public static StateHolder create()
    {
        // create returns a new instance with every field at its Java default.
        return new StateHolder().self();
    }

    public final StateHolder self() { return this; }

    @Override public boolean isLocked() { return this.enabled; }
    @Override public boolean isPersistent() { return this.visible; }

    @Override
    public Tracked next() { return this.parent; }

    @Override
    public boolean setQueued(boolean value) { return this.enabled = value; }

    @Override
    public boolean setHeld(boolean value) { return this.visible = value; }

    @Override
    public Tracked setNext(Tracked value) { return this.parent = value; }

    @Override
    public int setState(int value) { return this.intValue = value; }

    @Override
    public int getState() { return this.intValue; }

    public boolean enabled;
    public boolean visible;

    public Tracked parent;
    public int count;
    public Object payload;
    public int level;
    public int tag;
    public int mode;
    public int intValue;
}
