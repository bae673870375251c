/*
 * Touch distance limits that TouchGesture reads, set by configure.
 */
package com.teltatra.math;

public class TouchConfig {
    public static int flickDistance;
    public static int tapSlop;

    public static void configure() {
        flickDistance = 40;
        tapSlop = 20;
    }
}
