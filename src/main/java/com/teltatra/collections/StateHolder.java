package com.teltatra.collections;

import com.teltatra.model.Tracked;

/**
 * Plain state holder. Each setter returns the value it stored, so a call can be used as an
 * expression.
 */
public class StateHolder implements Tracked
{
    public static StateHolder create()
    {
        return new StateHolder().self();
    }

    public final StateHolder self() { return this; }

    @Override public boolean isEnabled() { return this.enabled; }
    @Override public boolean isVisible() { return this.visible; }

    /**
     * The chain continues through the parent; a null parent ends it.
     */
    @Override
    public Tracked next() { return this.parent; }

    @Override
    public boolean setEnabled(boolean value) { return this.enabled = value; }

    @Override
    public boolean setVisible(boolean value) { return this.visible = value; }

    @Override
    public Tracked setParent(Tracked value) { return this.parent = value; }

    @Override
    public int setIntValue(int value) { return this.intValue = value; }

    @Override
    public int getIntValue() { return this.intValue; }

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
