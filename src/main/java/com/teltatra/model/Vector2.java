/*
 * Mutable integer origin point; setOrigin sets both coordinates and returns the same instance for
 * chaining.
 */
package com.teltatra.model;

public class Vector2 {
    public int originX;
    public int originY;

    public final Vector2 setOrigin(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
        return this;
    }
}
