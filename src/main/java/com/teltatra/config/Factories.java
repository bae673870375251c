/*
 * Static factories that delegate to GameMain.create() for the AppLifecycle and to
 * LevelSelector.create() for the selector.
 */
package com.teltatra.config;

import com.teltatra.collections.AppLifecycle;
import com.teltatra.model.LevelSelector;
import com.teltatra.a.f.game.GameMain;

public class Factories {
    public static AppLifecycle createFirst() {
        return GameMain.create();
    }

    public static LevelSelector createSecond() {
        return LevelSelector.create();
    }
}
