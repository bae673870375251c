/*
 * Value container for a 4x4 matrix, built by UniformProgram.createValue for score 17; values holds
 * sixteen floats.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Mat4Uniform extends UniformValue {
    public float[] values;

    public static Mat4Uniform create(PlayerEntry player, Object definition) {
        Mat4Uniform c = new Mat4Uniform().init(player, definition);
        return c;
    }

    public Mat4Uniform() {
        values = new float[16];
    }

    public final Mat4Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        // Indices 0, 5, 10 and 15 are the diagonal of a 4x4 array in either row or column order.
        // Setting them to 1 on zeros makes a fresh container the identity matrix.
        values[0] = 1.0f;
        values[5] = 1.0f;
        values[10] = 1.0f;
        values[15] = 1.0f;
        
        return this;
    }
}
