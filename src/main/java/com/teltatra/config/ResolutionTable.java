package com.teltatra.config;

import com.teltatra.model.Level;

// Cached table of resolution levels, filled lazily by LevelLookup.
public class ResolutionTable {
    /**
     * Null until the first LevelLookup.select call fills it from buildLevels.
     */
    public static Level[] levels;
}
