/*
 * Measures wall-clock time: tick stores the seconds elapsed since the previous tick, and getDelta
 * returns that value until the next tick.
 */
package com.teltatra.rfnative.rflib;

public class FrameTimer {
    private static long lastTimeMillis = System.currentTimeMillis();
    private static double deltaSeconds;

    public static int getTimeMillisInt() {
        // The cast keeps only the low 32 bits of the millisecond count, so the value wraps.
        return (int)getTimeMillis();
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static double getDelta() {
        return deltaSeconds;
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        deltaSeconds = (now - lastTimeMillis) * 0.001;
        lastTimeMillis = now;
    }
}
