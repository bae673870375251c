/*
 * Holds units by kind in a static map, next to a render batch that also serves as the listener;
 * setUp must run before register, which merges a repeated kind into the stored unit.
 */
package com.teltatra.model;

import com.teltatra.collections.HashedHandleMap;
import com.teltatra.collections.Scheduler;
import com.teltatra.collections.UnitState;
import com.teltatra.rfnative.rflib.Renderer;

public class LevelRegistry {
    public static HashedHandleMap levels;
    public static TrackedQueue engine;
    public static LevelListener listener;

    public static void init() {
    }

    public static void registerAll(UnitState[] items) {
        for (int index = 0; index < items.length; index++) {
            register(items[index]);
        }
    }

    public static void register(UnitState item) {
        // For a kind already held, the stored object keeps its identity and takes the new fields.
        if (levels.containsKey(item.kind)) {
            UnitState existing = levels.get(item.kind);
            // Read before copyFrom, because after the copy both endFrame values match and no
            // change would be seen.
            boolean moved = existing.endFrame != item.endFrame;
            existing.copyFrom(item);
            if (existing.getState() == 1 && moved) {
                listener.onUnitAdded(existing);
            }
            return;
        }
        levels.put(item.kind, item);
    }

    public static void setUp() {
        levels = HashedHandleMap.create();
        engine = Renderer.createBatch();
        // The batch must implement LevelListener, or this cast throws ClassCastException.
        listener = (LevelListener) engine;
        Scheduler.addTask(engine);
    }
}
