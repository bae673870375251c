/*
 * The list is created on the first call, and obtain never clears a vector's values. A vector
 * handed out in one frame is handed out again in the next, so callers must not keep it past its
 * frame.
 */
package com.teltatra.config;

import com.teltatra.collections.EntryGList;
import com.teltatra.collections.FrameTimer;
import com.teltatra.a.l.pool.Vector3;

// Hands out pooled vectors; the pool index starts over whenever the frame count changes.
public class ObjectPool {
    /**
     * Slot of the next vector to hand out in the current frame.
     */
    public static int index;
    public static EntryGList pool;
    public static int poolKey;

    public static void reset() {
    }

    public static Vector3 obtain() {
        if (ObjectPool.pool == null) {
            ObjectPool.pool = EntryGList.create();
            ObjectPool.index = 0;
            ObjectPool.poolKey = FrameTimer.frameCount;
        }
        int currentKey = FrameTimer.frameCount;
        if (currentKey != ObjectPool.poolKey) {
            ObjectPool.index = 0;
            ObjectPool.poolKey = currentKey;
        }
        // For example, with 3 pooled vectors the fourth call in a frame sees index 3, fails this
        // test, and appends a new vector.
        if (ObjectPool.index < ObjectPool.pool.size()) {
            return ObjectPool.pool.get(ObjectPool.index++);
        }
        Vector3 v = new Vector3();
        ObjectPool.pool.add(v);
        ObjectPool.index++;
        return v;
    }
}
