/*
 * Value container for a three-float vector, built by UniformProgram.createValue for score 9.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Vec3Uniform extends UniformValue {
    public float[] values;

    public static Vec3Uniform create(PlayerEntry player, Object definition) {
        Vec3Uniform c = new Vec3Uniform().init(player, definition);
        return c;
    }

    /**
     * The array is allocated once per instance and stays zero-filled, because init leaves it
     * untouched.
     */
    public Vec3Uniform() {
        values = new float[3];
    }

    public final Vec3Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
