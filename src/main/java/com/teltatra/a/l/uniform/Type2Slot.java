/*
 * Record container that UniformProgram.createRecord builds for score 2; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type2Slot extends UniformBase {
    public static Type2Slot create(PlayerEntry player, Object definition) {
        Type2Slot c = new Type2Slot().init(player, definition);
        return c;
    }

    public final Type2Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
