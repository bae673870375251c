/*
 * Value container that UniformProgram.createValue builds for score 5; it adds nothing to the key
 * and value that UniformValue.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type5Uniform extends UniformValue {
    public static Type5Uniform create(PlayerEntry player, Object definition) {
        Type5Uniform c = new Type5Uniform().init(player, definition);
        return c;
    }

    public final Type5Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
