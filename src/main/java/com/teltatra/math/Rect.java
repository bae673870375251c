/*
 * Mutable integer rectangle given by its four edges, with factories, copying and inclusive hit
 * tests. set and setBounds assign the same fields; only set returns the rectangle for chaining.
 */
package com.teltatra.math;

public class Rect {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public final Rect set( int left, int top, int right, int bottom ) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        return this;
    }

    public static Rect of( int left, int top, int right, int bottom ) {
        return new Rect().set( left, top, right, bottom );
    }

    public final void copyFrom( Rect source ) {
        left = source.left;
        right = source.right;
        top = source.top;
        bottom = source.bottom;
    }

    public static Rect empty() {
        return new Rect().reset();
    }

    public final void setBounds( int left, int top, int right, int bottom ) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public final boolean intersects( Rect size ) {
        // Edges are inclusive, so rectangles that only share a border count as intersecting: a
        // right edge of 10 meets a left edge of 10. Results assume left ≤ right and top ≤ bottom.
        return this.left <= size.right && this.right >= size.left && this.top <= size.bottom && this.bottom >= size.top;
    }

    public final Rect reset() {
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
        return this;
    }

    public final boolean contains( int _x, int _y ) {
        // Points on the border count as inside, so with left 0 and right 10, x 10 passes.
        return this.left <= _x && this.right >= _x && this.top <= _y && this.bottom >= _y;
    }
}
