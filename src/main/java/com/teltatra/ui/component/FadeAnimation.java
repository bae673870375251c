/*
 * Produces a timed opacity value for text. create parses script arguments through init,
 * computeSize interpolates linearly from from to to as the elapsed time, which init resets,
 * approaches duration, and isFinished tells the caller when the component can go.
 */
package com.teltatra.ui.component;

import com.teltatra.rfnative.rflib.ValueConverter;

/**
 * The "fade" animation component: a value that runs from a start value to an end value over a
 * duration, read by TextBox as its text opacity through resolveStyle("fade"). Script arguments are
 * the start value, the end value and the duration in seconds; missing ones default to 0, 1 and 1,
 * a one-second fade-in.
 */
public class FadeAnimation extends Component {
    public static final String NAME = "fade";

    public float from;
    public float to;
    public float duration;

    public static FadeAnimation create(String[] args) {
        return new FadeAnimation().init(args);
    }

    public final FadeAnimation init(String[] args) {
        // Zeroing elapsed here makes a re-initialised instance start its fade again from the start
        // value.
        elapsed = 0;
        from = argument(args, 0, 0);
        to = argument(args, 1, 1);
        duration = argument(args, 2, 1);
        return this;
    }

    public static float argument(String[] args, int index, float defaultValue) {
        // A null argument array, or an index past its end, gives the default; a value that is
        // present always goes through ValueConverter.parseFloat.
        if (args == null || index >= args.length) {
            return defaultValue;
        }
        return ValueConverter.parseFloat(args[index]);
    }

    @Override
    public String describe() {
        return NAME;
    }

    /**
     * Done once the time is up and the value has come to full opacity, which is also what TextBox
     * shows without a fade. A fade that ends below 1 stays until RemoveAnimation or SetAnimation
     * takes it away, so faded text stays faded.
     */
    @Override
    public boolean isFinished() {
        return elapsed >= duration && to >= 1;
    }

    @Override
    public float computeSize() {
        // With a duration of 0 this test passes at once while elapsed is 0, so the division below
        // never sees a zero duration.
        if (elapsed >= duration) {
            return to;
        }
        // For example, from 0, to 1, duration 2 and elapsed 0.5 give 0 + 1 * (0.5 / 2) = 0.25.
        return from + (to - from) * (elapsed / duration);
    }
}
