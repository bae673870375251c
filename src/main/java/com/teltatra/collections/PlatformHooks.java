/*
 * Pauses every registered player on suspend and starts them all again on resume.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.PlayerRegistry;

public class PlatformHooks {
    public static void suspend() {
        PlayerRegistry.pauseAll();
    }

    public static void resume() {
        PlayerRegistry.startAll();
    }
}
