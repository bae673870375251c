/*
 * Value container for a two-float vector, built by UniformProgram.createValue for score 7.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Vec2Uniform extends UniformValue {
    public float[] values;

    public static Vec2Uniform create(PlayerEntry player, Object definition) {
        Vec2Uniform c = new Vec2Uniform().init(player, definition);
        return c;
    }

    /**
     * The array is allocated once per instance and stays zero-filled, because init leaves it
     * untouched.
     */
    public Vec2Uniform() {
        values = new float[2];
    }

    public final Vec2Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
