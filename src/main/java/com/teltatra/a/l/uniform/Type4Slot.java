/*
 * Record container that UniformProgram.createRecord builds for score 4; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type4Slot extends UniformBase {
    public static Type4Slot create(PlayerEntry player, Object definition) {
        Type4Slot c = new Type4Slot().init(player, definition);
        return c;
    }

    public final Type4Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
