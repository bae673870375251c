/*
 * Maps a width and height to a Level. The four-entry table in ResolutionTable is built on the
 * first call, and the selector's index then picks an entry.
 */
package com.teltatra.config;

import com.teltatra.model.Level;
import com.teltatra.model.LevelSelector;

public class LevelLookup {
    public static Level select(LevelSelector selector, int w, int h) {
        if (ResolutionTable.levels == null) {
            ResolutionTable.levels = buildLevels();
        }
        int idx = selector.pickLevel(w, h);
        // The index is used unchecked, so pickLevel must return 0 to 3, or this throws
        // ArrayIndexOutOfBoundsException.
        return ResolutionTable.levels[idx];
    }

    /**
     * Each entry's first argument equals its array slot, and scales fall from 1.0 to 0.35.
     */
    public static Level[] buildLevels() {
        Level[] out = new Level[4];
        out[0] = Level.create(0, "Full", 1.0f, 1050, 1536, 1750, 2048);
        out[1] = Level.create(1, "Half", 0.5f, 700, 800, 1024, 1280);
        out[2] = Level.create(2, "Small", 0.4f, 640, 640, 960, 1136);
        out[3] = Level.create(3, "Tiny", 0.35f, 480, 480, 800, 854);
        return out;
    }
}
