/*
 * Mutable rectangle record with four float edges, two flags, a count and an id; create builds an
 * empty one, and copyFrom overwrites it from another.
 */
package com.teltatra.model;

public class Bounds {
    public float left;
    public float top;
    public float bottom;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public int count;
    public int id;
    public float right;

    public static Bounds create() {
        Bounds result = new Bounds();
        return result.self();
    }

    public final Bounds self() {
        return this;
    }

    /**
     * Copies all eight fields; source must not be null.
     */
    public final void copyFrom(Bounds source) {
        this.id = source.id;
        this.left = source.left;
        this.top = source.top;
        this.right = source.right;
        this.bottom = source.bottom;
        this.count = source.count;
        this.primaryFlag = source.primaryFlag;
        this.secondaryFlag = source.secondaryFlag;
    }
}
