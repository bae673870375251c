package com.teltatra.intro;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.math.Interpolator;

public class IntroAnimation {

    public static Interpolator tween;
    public static int[] frameIds;
    public static int frameIndex;
    public static float elapsed;
    public static boolean initialized;

    // Fades each frame in, holds it for a second, then fades it out and moves on to the next one.
    public static void update(float delta) {
        // A fade-out that has landed at 0 brings in the next frame. After the last frame this
        // makes frameIndex equal frameIds.length, so draw switches to the closing sprites, which
        // fade in and then stay. The exact comparisons rely on the tween stopping exactly on 0 and
        // 1.
        tween.advance(delta);
        if (!tween.isMoving()) {
            if (tween.getCurrent() == 0.0f) {
                tween.moveTo(1.0f);
                frameIndex++;
            } else {
                elapsed += delta;
                if (elapsed > 1.0f) {
                    elapsed = 0.0f;
                    if (tween.getCurrent() == 1.0f && frameIndex < frameIds.length) {
                        tween.moveTo(0.0f);
                    }
                }
            }
        }
    }

    /**
     * frameIndex survives resets until clearInitialized is called. Starting the fade-in here stops
     * the first update from seeing a tween stopped at 0, which would skip frame 0.
     */
    public static void reset() {
        // Sprite ids of the intro frames, shown one after another.
        frameIds = new int[]{-1040581841, -267985345, -1829788361};
        if (!initialized) {
            frameIndex = 0;
            initialized = true;
        }
        elapsed = 0.0f;
        tween = Interpolator.create(0.0f, 30, 0);
        tween.moveTo(1.0f);
    }

    public static void draw() {
        if (frameIndex < frameIds.length) {
            SpriteRenderer.drawSpriteById(frameIds[frameIndex], DeviceInfo.pendingCount / 2, DeviceInfo.lastStatus / 2, false, 0.0f, tween.getCurrent(), 1.0f, 1.0f);
        } else if (SpriteRenderer.isSpriteActive(1293411892)
                && SpriteRenderer.isSpriteActive(-736184434)) {
            // After the last frame, both closing sprites are drawn on top of each other.
            SpriteRenderer.drawSpriteById(1293411892, DeviceInfo.pendingCount / 2, DeviceInfo.lastStatus / 2, false, 0.0f, tween.getCurrent(), 1.0f, 1.0f);
            SpriteRenderer.drawSpriteById(-736184434, DeviceInfo.pendingCount / 2, DeviceInfo.lastStatus / 2, false, 0.0f, tween.getCurrent(), 1.0f, 1.0f);
        }
    }

    public static void clearInitialized() {
        initialized = false;
    }

    public static boolean isFinished() {
        return frameIndex >= frameIds.length;
    }
}
