/*
 * Keeps the loaded area expansions and one shared animated sprite, and answers hit tests and
 * drawing for the expansion whose index is the current actor's worldSize. start must run first,
 * because every other method reads areas, and most also read timer. The hit test, drawing and
 * sprite updates only act while worldSize is below the list size.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.area;

import com.teltatra.collections.ObjectList;
import com.teltatra.net.reply.FlagSet;
import com.teltatra.rl.records.AreaExpansion;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.math.Vec2;
import com.teltatra.app.scene.Sprite;

public class AreaManager
{
    public static Sprite timer;

    public static ObjectList areas;

    /**
     * Stores the given list as areas, then has each expansion recompute its bounds before any hit
     * test uses them.
     */
    public static void start(ObjectList expansions) {
        areas = expansions;

        for (int i = 0; i < areas.size(); ++i) {
            expansions.get(i).updateBounds();
        }

        timer = Sprite.create(-1593292696);
        timer.setAnimation(0, true);
    }

    public static boolean handleEvent(Vec2 point) {
        // The index check comes first and short-circuits, so get is never reached once worldSize
        // equals areas.size(); flag 14 being set also yields false.
        return CommandQueue.currentActor.worldSize < areas.size() &&
                (!FlagSet.hasFlag(14) && areas.get(CommandQueue.currentActor.worldSize)
                        .isInBounds(point));
    }

    public static void applyTimer() {
        if (CommandQueue.currentActor.worldSize < areas.size()) {
            areas.get(CommandQueue.currentActor.worldSize).draw(timer);
        }
    }

    public static void update(float delta) {
        if (CommandQueue.currentActor.worldSize < areas.size()) {
            timer.update(delta);
        }
    }

    public static void release() {
    }

    public static AreaExpansion currentJob() {
        return areas.get(CommandQueue.currentActor.worldSize);
    }

    public static int previousState() {
        // With worldSize 0 there is no earlier expansion and 3 is returned; with worldSize 2 the
        // result is maxVisitors of expansion 1.
        return CommandQueue.currentActor.worldSize - 1 >= 0 ?
                areas.get(CommandQueue.currentActor.worldSize - 1).maxVisitors : 3;
    }
}
