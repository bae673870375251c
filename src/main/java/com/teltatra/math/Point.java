/*
 * Mutable integer 2D point with chainable setters. The factories of, zero and copyOf each build a
 * fresh Point through withXY, reset or copyFrom.
 */
package com.teltatra.math;

public class Point {
    public int x;
    public int y;

    public final void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final Point copyFrom(Point source) {
        this.x = source.x;
        this.y = source.y;
        return this;
    }

    public static Point copyOf(Point source) {
        return new Point().copyFrom(source);
    }

    /**
     * Makes the same copy as copyFrom but does not return this, so it cannot be chained.
     */
    public final void assign(Point depth) {
        this.x = depth.x;
        this.y = depth.y;
    }

    public static Point of(int targetX, int targetY) {
        return new Point().withXY(targetX, targetY);
    }

    public static Point zero() {
        return new Point().reset();
    }

    public final Point reset() {
        this.x = 0;
        this.y = 0;
        return this;
    }

    public final Point withXY(int targetX, int targetY) {
        this.x = targetX;
        this.y = targetY;
        return this;
    }
}
