/*
 * Each add puts the value into partial and the last frame time into carry. total is their sum, and
 * lastDelta is the change the latest add caused. getTotal reads the static shared instance, which
 * must be set first.
 */
package com.teltatra.math;

import com.teltatra.collections.FrameTimer;

public class KahanSum {
    public static KahanSum shared;

    public double carry = 0.0d;

    public double lastDelta;

    public double partial = 0.0d;

    public double total;

    public static void init() {
    }

    public final void add( double value ) {
        double oldTotal = this.total;
        this.carry += FrameTimer.lastFrameTime;
        this.partial += value;
        this.total = this.carry + this.partial;
        this.lastDelta = this.total - oldTotal;
    }

    public final double getTotal() {
        return shared.total + this.partial;
    }

    /**
     * Only total and lastDelta are cleared. carry and partial keep their values, so the next add
     * rebuilds total from them.
     */
    public final KahanSum reset() {
        this.total = 0.0d;
        this.lastDelta = 0.0d;
        return this;
    }

    public static KahanSum create() {
        return new KahanSum().reset();
    }
}
