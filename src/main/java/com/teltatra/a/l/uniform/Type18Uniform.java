/*
 * Value container that UniformProgram.createValue builds for score 18; it adds nothing to the key
 * and value that UniformValue.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type18Uniform extends UniformValue {
    public static Type18Uniform create(PlayerEntry player, Object definition) {
        Type18Uniform c = new Type18Uniform().init(player, definition);
        return c;
    }

    public final Type18Uniform init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
