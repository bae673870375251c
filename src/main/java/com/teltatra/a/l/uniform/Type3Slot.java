/*
 * Record container that UniformProgram.createRecord builds for score 3; it adds nothing to the key
 * and value that UniformBase.bind sets.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class Type3Slot extends UniformBase {
    public static Type3Slot create(PlayerEntry player, Object definition) {
        Type3Slot c = new Type3Slot().init(player, definition);
        return c;
    }

    public final Type3Slot init(PlayerEntry player, Object definition) {
        super.bind(player, definition);
        return this;
    }
}
