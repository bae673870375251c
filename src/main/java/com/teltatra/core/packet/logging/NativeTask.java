/*
 * Tracked-item view that, while holding a MonitorLock created in init, passes an item in state 2
 * to SoundPoolHandler.load and one in state 3 to SoundPoolHandler.unload; items in any other state
 * trigger neither call.
 */
package com.teltatra.core.packet.logging;

import com.teltatra.collections.StateHolder;
import com.teltatra.model.Tracked;
import com.teltatra.model.TrackedView;
import com.teltatra.rfnative.rflib.android.SoundPoolHandler;
import com.teltatra.rfnative.rflib.async.MonitorLock;

public class NativeTask extends TrackedView {
    public MonitorLock rflib;

    public static NativeTask create() {
        return new NativeTask().init();
    }

    public final NativeTask init() {
        selfView();
        this.rflib = MonitorLock.create();
        return this;
    }

    @Override
    public void handle(Tracked item) {
        // The lock covers both checks and is released in finally, so an exception from load or
        // unload still frees it.
        rflib.acquire();
        try {
            if (item.getState() == 2) {
                // The cast requires any item reaching state 2 or 3 to be a StateHolder, or it
                // throws ClassCastException.
                SoundPoolHandler.load((StateHolder) item);
            }
            if (item.getState() == 3) {
                SoundPoolHandler.unload((StateHolder) item);
            }
        } finally {
            rflib.release();
        }
    }
}
