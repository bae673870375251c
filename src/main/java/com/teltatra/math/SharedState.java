/*
 * Static state made of a counter, a speed and a 100-entry sample buffer that init resets.
 */
package com.teltatra.math;

public class SharedState {
    public static int count;

    public static float[] samples;

    public static float speed;

    public static void release() {
    }

    public static void init() {
        count = 0;
        speed = 0.0f;
        samples = new float[ 100 ];
    }
}
