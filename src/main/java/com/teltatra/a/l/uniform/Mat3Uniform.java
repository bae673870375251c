/*
 * Value container for a 3x3 matrix, built by UniformProgram.createValue for score 15; values holds
 * nine floats.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Mat3Uniform extends UniformValue {
    public float[] values;

    public static Mat3Uniform create(PlayerEntry player, Object definition) {
        Mat3Uniform c = new Mat3Uniform().init(player, definition);
        return c;
    }

    /**
     * The array starts zero-filled, and init leaves it untouched.
     */
    public Mat3Uniform() {
        values = new float[9];
    }

    public final Mat3Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
