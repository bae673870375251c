package com.teltatra.app.hud;

import com.teltatra.app.collections.BehaviorArray;
import com.teltatra.level.ui.LevelController;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.a.f.b.d.b.behavior.composite.WanderBehavior;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Vec2;

/**
 * Routes world taps to hit objects each frame while visiting a friend's studio (StoreScene); at
 * home BoardPlacement.updateSelect does it.
 */
public class HudUpdater
{
    public static void update(float dt)
    {
        // All tap handling is skipped while the level controller has a pending action.
        if (!LevelController.hasPendingAction)
        {
            Vec2 screen = TouchGesture.getPosition();
            Vec2 world = null;

            if (screen != null)
            {
                // world stays null when there is no touch position, and collectHits then receives
                // null.
                world = GameWorld.screenToWorld(screen.x, screen.y);
            }

            if (TouchGesture.isTap())
            {
                // Entries that are not a WanderBehavior are passed over, and collectHits order
                // decides who is asked first.
                BehaviorArray hits = WorldManager.collectHits(world);
                int i = 0;

                // Stops at the first hit behavior that handles the tap.
                while (i < hits.getSize() && (!(hits.get(i) instanceof WanderBehavior) || !hits.get(i).triggerEvent()))
                {
                    i++;
                }
            }
        }
    }

}
