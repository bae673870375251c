/*
 * Value container for a 2x2 matrix, built by UniformProgram.createValue for score 13; values holds
 * four floats.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Mat2Uniform extends UniformValue {
    public float[] values;

    public static Mat2Uniform create(PlayerEntry player, Object definition) {
        Mat2Uniform c = new Mat2Uniform().init(player, definition);
        return c;
    }

    /**
     * The array starts zero-filled, and init leaves it untouched.
     */
    public Mat2Uniform() {
        values = new float[4];
    }

    public final Mat2Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
