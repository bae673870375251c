/*
 * Static per-period counter: rollover saves currentCount into lastCount and resets currentCount to
 * zero.
 */
package com.teltatra.stats;

public class FrameCounter {
    public static int lastCount;
    public static int currentCount;

    public static void initialize() {
    }

    public static void rollover() {
        lastCount = currentCount;
        currentCount = 0;
    }
}
