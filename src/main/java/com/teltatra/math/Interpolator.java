package com.teltatra.math;

import com.teltatra.rfnative.rflib.MathUtils;

/**
 * Interpolator animates a value from one position to another over a fixed
 * number of frames. It uses a precomputed curve table for smooth motion
 * and snaps to the target when close enough.
 */
public class Interpolator {

    // Frame timing state
    public float accumulator;
    /**
     * frame counts up to length, and frame == length means at rest. delay is -1 when nothing is
     * queued. At 0, the next update calls moveTo(queuedTarget).
     */
    public int frame;
    public int length;
    public int delay;

    // Value state
    public float startValue;
    public float endValue;
    public float value;
    public float delta; // endValue - startValue
    public float threshold;

    // Interpolation curve
    public int curveType;
    public float[] curve;

    // Delayed target
    public float queuedTarget;

    /**
     * Create with the cosine curve and a snap threshold.
     */
    public static Interpolator create(float initialValue, int frames, int snapThreshold) {
        return new Interpolator().initEased(initialValue, frames, snapThreshold);
    }

    /**
     * Create with the given curve type.
     */
    public static Interpolator createWithCurve(float initialValue, int frames, int curveType) {
        return new Interpolator().initWithCurve(initialValue, frames, curveType);
    }

    /**
     * Initialize with cosine curve and snap threshold.
     */
    public final Interpolator initEased(float initialValue, int frames, int snapThreshold) {
        length = frames;
        // length must be set before jumpTo, which copies it into frame to mark the animation
        // finished.
        jumpTo(initialValue);

        curveType = 2;

        curve = CurveTables.createCurve(frames, curveType);
        delay = -1;
        // Only this initializer sets threshold. After initWithCurve it stays 0, so any different
        // target restarts the animation.
        threshold = snapThreshold;
        return this;
    }

    /**
     * Initialize with specific curve type.
     */
    public final Interpolator initWithCurve(float initialValue, int frames, int curveType) {
        length = frames;
        jumpTo(initialValue);
        this.curveType = curveType;
        curve = CurveTables.createCurve(frames, curveType);
        delay = -1;
        return this;
    }

    /**
     * Check if still animating.
     */
    public final boolean isMoving() {
        return frame < length;
    }

    /**
     * Instantly jump to a value with no animation.
     */
    public final void jumpTo(float value) {
        this.value = value;
        startValue = value;
        endValue = value;
        frame = length;
        delta = 0.0f;
        delay = -1;
    }

    /**
     * Animate to a new target value.
     */
    public final void moveTo(float target) {
        // A target within threshold of the current target does not restart motion. While still
        // moving, such a target is ignored and the old endValue stays.
        if (!isNear(target)) {
            startValue = value;
            endValue = target;
            // delta is measured from the current value, so retargeting mid-flight continues from
            // where the value is now.
            delta = target - value;
            // Frame 0 is never displayed. The first update uses curve[1].
            frame = 0;
        } else if (frame >= length) {
            // Small change, just track directly
            endValue = target;
        }
        delay = -1;
    }

    /**
     * Check if new target is within threshold of the current target.
     */
    public final boolean isNear(float newTarget) {
        return MathUtils.absFloat(endValue - newTarget) <= threshold;
    }

    /**
     * Advance one frame of animation.
     */
    public final void update() {
        frame++;

        if (frame < length) {
            // curve holds length entries, so it is only indexed while frame < length. Its last
            // entry is 1.
            value = startValue + (delta * curve[frame]);
        } else {
            // Animation complete, snap to target
            value = endValue;
        }

        if (delay == 0) {
            moveTo(queuedTarget);
        }


        if (delay > 0) {
            delay--;
        }
    }

    /**
     * Fast-forward by delta time.
     */
    public final void advance(float deltaTime) {
        accumulator += deltaTime;

        // Runs fixed 0.033 s steps and carries the remainder. For example, 0.1 s gives 3 updates
        // and keeps about 0.001 s.
        while (accumulator > 0.033f) {
            accumulator -= 0.033f;
            update();
        }
    }

    /**
     * Get the target value we're moving toward.
     */
    public final float getTarget() {
        return endValue;
    }

    /**
     * Get current interpolated value.
     */
    public final float getCurrent() {
        return value;
    }
}
