/*
 * Value container that UniformProgram.createValue builds for score 3; it adds nothing to the key
 * and value that UniformValue.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type3Uniform extends UniformValue {
    public static Type3Uniform create(PlayerEntry player, Object definition) {
        Type3Uniform c = new Type3Uniform().init(player, definition);
        return c;
    }

    public final Type3Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
