/*
 * Record container that UniformProgram.createRecord builds for score 5; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type5Slot extends UniformBase {
    public static Type5Slot create(PlayerEntry player, Object definition) {
        Type5Slot c = new Type5Slot().init(player, definition);
        return c;
    }

    public final Type5Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
