/*
 * Record container that UniformProgram.createRecord builds for score 7; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type7Slot extends UniformBase {
    public static Type7Slot create(PlayerEntry player, Object definition) {
        Type7Slot c = new Type7Slot().init(player, definition);
        return c;
    }

    public final Type7Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
