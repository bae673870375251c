/*
 * Makes an AnimatedWidget fade itself out once it has stayed in phase 1 longer than duration,
 * counting time in FrameTimer.smoothedDelta units. The counter is reset whenever the phase is not
 * 1.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.FrameTimer;

public class TimerWidget extends AnimatedWidget {
    public float duration;
    public float elapsed;

    public static TimerWidget create() {
        return new TimerWidget().initTimerWidget();
    }

    public final TimerWidget initTimerWidget() {
        initAnimatedWidget();
        return this;
    }

    public void update() {
        super.update();
        // Fade out once the widget has been shown for longer than its duration.
        if (this.phase == 1) {
            // startFadeOut is called on every such frame until the phase leaves 1; a duration of 0
            // triggers it on the first frame with a positive delta.
            this.elapsed += FrameTimer.smoothedDelta;
            if (this.elapsed > this.duration) {
                startFadeOut(true);
            }
            return;
        }
        this.elapsed = 0.0f;
    }
}
