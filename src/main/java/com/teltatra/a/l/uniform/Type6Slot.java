/*
 * Record container that UniformProgram.createRecord builds for score 6; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type6Slot extends UniformBase {
    public static Type6Slot create(PlayerEntry player, Object definition) {
        Type6Slot c = new Type6Slot().init(player, definition);
        return c;
    }

    public final Type6Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
