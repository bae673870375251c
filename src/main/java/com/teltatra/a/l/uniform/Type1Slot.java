/*
 * Record container that UniformProgram.createRecord builds for score 1; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type1Slot extends UniformBase {
    public static Type1Slot create(PlayerEntry player, Object definition) {
        Type1Slot c = new Type1Slot().init(player, definition);
        return c;
    }

    public final Type1Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
