/*
 * Value container for a four-float vector, built by UniformProgram.createValue for score 11.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Vec4Uniform extends UniformValue {
    public float[] values;

    public static Vec4Uniform create(PlayerEntry player, Object definition) {
        Vec4Uniform c = new Vec4Uniform().init(player, definition);
        return c;
    }

    /**
     * The array is allocated once per instance and stays zero-filled, because init leaves it
     * untouched.
     */
    public Vec4Uniform() {
        values = new float[4];
    }

    public final Vec4Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
