/*
 * Base of the record-side containers that UniformProgram.createRecord builds from the joined
 * players.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.PlayerEntry;

public class UniformBase {
    public Object value;
    public String key;

    /**
     * Stores the entry's playerName as key and the placeholder field as value, then returns this
     * so that subclass init methods can chain.
     */
    public final UniformBase bind(PlayerEntry player, Object definition) {
        key = player.playerName;
        value = definition;
        return this;
    }
}
