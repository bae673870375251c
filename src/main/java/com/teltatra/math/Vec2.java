/*
 * A mutable 2D float vector whose methods change x and y in place. copyFrom, withXY and reset
 * return this, so the static factories copyOf, of and zero can chain them on a fresh instance.
 * assignFrom and setXY make the same writes but return nothing.
 */
package com.teltatra.math;

import com.teltatra.rfnative.rflib.MathUtils;

public class Vec2 {

    public float x;
    public float y;

    public final float length() {
        // Euclidean length: for example, (3, 4) gives sqrt(9 + 16) = 5.
        return MathUtils.sqrtFloat((x * x + y * y));
    }

    public static Vec2 copyOf(final Vec2 vec) {
        return new Vec2().copyFrom(vec);
    }

    public static Vec2 of(final float x, final float y) {
        return new Vec2().withXY(x, y);
    }

    public static Vec2 zero() {
        return new Vec2().reset();
    }

    public final void scale(final float scalar) {
        x *= scalar;
        y *= scalar;
    }

    public final Vec2 copyFrom(final Vec2 src) {
        x = src.x;
        y = src.y;
        return this;
    }

    public final void assignFrom(final Vec2 src) {
        x = src.x;
        y = src.y;
    }

    public final Vec2 withXY(final float x, final float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final void add(final Vec2 other) {
        x += other.x;
        y += other.y;
    }
    public final void subtract(final Vec2 other) {
        x -= other.x;
        y -= other.y;
    }

    public final Vec2 reset() {
        x = 0;
        y = 0;
        return this;
    }

    public final void setXY(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

}
