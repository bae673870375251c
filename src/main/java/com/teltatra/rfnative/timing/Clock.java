/*
 * Based on System.nanoTime, so it suits measuring intervals, not telling the time of day.
 */
package com.teltatra.rfnative.timing;

/**
 * A monotonic millisecond clock, with fractions of a millisecond.
 */
public class Clock {

    public static double preciseMillis() {
        // Example: 1,500,000 ns gives 1.5.
        return System.nanoTime() / 1000000.0;
    }
}
