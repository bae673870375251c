/*
 * Value container that UniformProgram.createValue builds for score 31; it adds nothing to the key
 * and value that UniformValue.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type31Uniform extends UniformValue {
    public static Type31Uniform create(PlayerEntry player, Object definition) {
        Type31Uniform c = new Type31Uniform().init(player, definition);
        return c;
    }

    public final Type31Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
