/*
 * Value container that UniformProgram.createValue builds for score 1; it adds nothing to the key
 * and value that UniformValue.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type1Uniform extends UniformValue {
    public static Type1Uniform create(PlayerEntry player, Object definition) {
        Type1Uniform c = new Type1Uniform().init(player, definition);
        return c;
    }

    public final Type1Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
