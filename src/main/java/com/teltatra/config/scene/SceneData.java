/*
 * Caches scenes by id in a static table of parallel ids and scenes arrays, filled up to count and
 * guarded by the class lock through the synchronized find and store. find on an unknown id records
 * a null entry and sends a load request whose SceneData instance remembers the id; handle later
 * fills that entry through store. init must run before either call, since the arrays start null.
 */
package com.teltatra.config.scene;

import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.ResolverNotifier;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.scene.Scene;

/**
 * The scene records the animation players draw, kept by id once loaded. A scene is loaded the
 * first time it is asked for, through a buffer handle like any other object file, and each
 * request object handles the reply for its own id.
 */
public class SceneData implements Handler {
    /**
     * Parallel to scenes: slot i of both arrays belongs to the same id, and only the first count
     * slots are used.
     */
    public static int[] ids;
    public static Scene[] scenes;
    public static int count;

    public int id;

    /**
     * The start-up step in Initializer: empties the table.
     */
    public static void init() {
        ids = new int[8];
        scenes = new Scene[8];
        count = 0;
    }

    /**
     * Returns the scene once it is loaded, and null while it is loading or when it failed to
     * load. The first call for an id starts the load; a failed id is not asked for again.
     */
    public static synchronized Scene find(int id) {
        for (int i = 0; i < count; i++) {
            if (ids[i] == id) {
                return scenes[i];
            }
        }
        // The null entry goes in before the load starts, so a reply that arrives at once updates
        // this slot instead of adding a second one.
        store(id, null);
        PoolRegistry.createBufferHandle(id).startChain(new SceneData().setId(id), null).start();
        return null;
    }

    public static synchronized void store(int id, Scene scene) {
        for (int i = 0; i < count; i++) {
            if (ids[i] == id) {
                scenes[i] = scene;
                return;
            }
        }
        // When the table is full, both arrays double together; e.g. the ninth id after init grows
        // them from 8 to 16 slots.
        if (count == ids.length) {
            int[] newIds = new int[count * 2];
            Scene[] newScenes = new Scene[count * 2];
            for (int i = 0; i < count; i++) {
                newIds[i] = ids[i];
                newScenes[i] = scenes[i];
            }
            ids = newIds;
            scenes = newScenes;
        }
        ids[count] = id;
        scenes[count] = scene;
        count++;
    }

    public final SceneData setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * The loaded object is kept only when it is a Scene; otherwise the id stays empty.
     */
    @Override
    public void handle(ResolverNotifier t) {
        if (t.resolver instanceof Scene) {
            store(id, (Scene) t.resolver);
        }
    }
}
