package com.teltatra.game.city.world.friends.visit;

import com.teltatra.app.collections.BehaviorArray;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Vec2;

/**
 * Per-frame touch handling while visiting a friend. There is no selecting or dragging here: a tap
 * goes to the units under it, and the first one whose triggerEvent takes it ends the tap (during a
 * visit that is the friend action, such as a visitor's one-time reward).
 */
public class VisitController {

    /**
     * Input waits while a LevelController action is pending, as in BoardPlacement.
     */
    public static void update(float delta) {
        if (LevelController.hasPendingAction || !TouchGesture.isTap()) {
            return;
        }
        Vec2 screen = TouchGesture.getPosition();
        if (screen == null) {
            return;
        }
        Vec2 worldVec = GameWorld.screenToWorld(screen.x, screen.y);
        BehaviorArray hits = WorldManager.collectHits(worldVec);
        for (int i = 0; i < hits.getSize(); i++) {
            if (hits.get(i).triggerEvent()) {
                return;
            }
        }
    }
}
