/*
 * Looks up the Level at index key in the array from LevelLookup.buildLevels and copies its key and
 * scale into ConfigDefaults, with LOCALES as the fallback names; a key outside that array throws
 * ArrayIndexOutOfBoundsException.
 */
package com.teltatra.config;

import com.teltatra.model.Level;

/**
 * Sets ConfigDefaults from the screen group that GameSurfaceView chose: its key names the header
 * head_<key>.rfo, its scale is the art's scale factor, and the pack's locale codes are the names
 * that PlatformSelector picks among.
 */
public class LevelConfigurator {
    public static final String[] LOCALES = { "en" };

    public static void applyLevelSettings(int key) {
        Level level = LevelLookup.buildLevels()[key];
        ConfigDefaults.maxCount = level.key;
        ConfigDefaults.scaleFactor = level.scale;
        ConfigDefaults.fallbackNames = LOCALES;
    }
}
