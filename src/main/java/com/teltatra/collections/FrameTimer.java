/*
 * Keeps global frame timing in static fields. Each update scales the native timer's delta and
 * always adds it to elapsed; while not paused, it also counts the frame and updates a spike-capped
 * rolling average in smoothedDelta. initDefaults and resetSmoothing should run before the first
 * update, since timeScale otherwise stays 0.0 and every delta becomes zero.
 */
package com.teltatra.collections;

public class FrameTimer {
    public static boolean paused;
    public static double timeScale;
    public static int frameCount;
    public static float smoothedDelta;
    public static double lastFrameTime;
    public static double totalTime;
    public static double targetFrameTime;
    public static double deltaHistory1;
    public static double deltaHistory2;
    public static double elapsed;

    public static void initDefaults() {
        FrameTimer.paused = false;
        // One sixtieth of a second; it seeds both history slots so that the first averages start
        // near this value.
        FrameTimer.targetFrameTime = 0.016666666666666666;
        FrameTimer.deltaHistory1 = FrameTimer.targetFrameTime;
        FrameTimer.deltaHistory2 = FrameTimer.targetFrameTime;
    }

    public static void resetSmoothing() {
        FrameTimer.timeScale = 1.0;
        FrameTimer.smoothedDelta = (float) FrameTimer.targetFrameTime;
        FrameTimer.lastFrameTime = 0.0;
    }

    public static void update() {
        com.teltatra.rfnative.rflib.FrameTimer.tick();
        double rawDelta = com.teltatra.rfnative.rflib.FrameTimer.getDelta();

        double delta = rawDelta * FrameTimer.timeScale;
        FrameTimer.elapsed = FrameTimer.elapsed + delta;

        if (!FrameTimer.paused) {
            FrameTimer.frameCount = FrameTimer.frameCount + 1;
            FrameTimer.lastFrameTime = delta;
            FrameTimer.totalTime = FrameTimer.totalTime + delta;

            // clamp spikes before averaging over the last four frames
            double capped = delta;
            // The cap is 1.5 times the current average but never below the target frame time: with
            // an average of 1/60 s the cap is 0.025 s, so a 0.1 s hitch counts as 0.025 s.
            double limit = FrameTimer.smoothedDelta * 1.5F;
            if (limit < FrameTimer.targetFrameTime) {
                limit = FrameTimer.targetFrameTime;
            }
            if (capped > limit) {
                capped = limit;
            }

            // Averages the capped delta with the previous three smoothed values; continuing the
            // example, (0.025 + 3 × 0.01667) / 4 gives about 0.01875. The history shifts after the
            // blend, so each slot moves back one frame.
            double blended = (capped + FrameTimer.smoothedDelta + FrameTimer.deltaHistory1 + FrameTimer.deltaHistory2) / 4.0;
            FrameTimer.deltaHistory2 = FrameTimer.deltaHistory1;
            FrameTimer.deltaHistory1 = FrameTimer.smoothedDelta;
            FrameTimer.smoothedDelta = (float) blended;
        }
    }
}
