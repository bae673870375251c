/*
 * Runs a placement interaction for movie-set items as a two-state machine held in static fields:
 * in state 0 a tap selects an existing item, and in state 1 the item created by startBattle is
 * being placed. update is the per-frame entry point and dispatches to updateIdle or updateActive.
 * Both turn a touch-down on the active target into a drag, move the target by the pointer offset
 * while touching, and report its final position on release. completeTarget commits the item and
 * cancelTarget discards it, and both return to state 0. init must run first, since dragPath and
 * dragStart are null until it does.
 */
package com.teltatra.a.f.b.b.battle;

import com.teltatra.analytics.StringTables;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.app.collections.BehaviorArray;
import com.teltatra.collections.TouchTracker;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.EventLogger;
import com.teltatra.math.Point;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Vec2;
import com.teltatra.movieset.render.MovieSetRenderer;
import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.a.f.b.d.b.behavior.Behavior;

public class BattleController {
    /**
     * 0 is idle and 1 is placing; update ignores any other value.
     */
    public static int state;
    public static Behavior activeTarget;
    public static Behavior draggedTarget;
    /**
     * Reused each frame to hold the item's new integer position, and passed to onEvent with a
     * final flag on release.
     */
    public static Point dragPath;
    /**
     * Offset from the item's origin to the touch point, kept so the item does not jump to the
     * finger. For example, touching at (12, 8) on an item at (10, 5) stores (2, 3).
     */
    public static Vec2 dragStart;

    public static void updateIdle(float deltaMillis) {
        Vec2 touch = null;
        // touch stays null when there is no active pointer.
        if (TouchGesture.getPosition() != null) {
            touch = MovieSetRenderer.screenToGrid(TouchTracker.getPointX(0), TouchTracker.getPointY(0));
        }
        // A tap drops the current selection and selects the first item at the touch point whose
        // triggerEvent returns true. If none returns true, nothing stays selected.
        if (TouchGesture.isTap()) {
            clearTarget();
            MovieSetRenderer.camera.dragging = false;
            BehaviorArray items = MovieSetManager.itemsAt(touch);
            for (int i = 0; i < items.getSize(); i++) {
                if (items.get(i).triggerEvent()) {
                    activeTarget = items.get(i);
                    return;
                }
            }
        } else if (draggedTarget == null) {
            if (TouchGesture.isDown() && activeTarget != null && activeTarget.containsPoint(touch)) {
                draggedTarget = activeTarget;
                MovieSetRenderer.camera.dragging = true;
                if (touch != null && activeTarget != null) {
                    dragStart.setXY(touch.x - activeTarget.getX(), touch.y - activeTarget.getY());
                }
            }
        } else if (TouchGesture.isTouching() && activeTarget != null) {
            // The new position is the touch minus the stored offset, truncated to int. With touch
            // (15.7, 9.2) and offset (2, 3), the item goes to (13, 6).
            dragPath.setXY((int) (touch.x - dragStart.x), (int) (touch.y - dragStart.y));
            activeTarget.onEvent(dragPath, false);
        } else {
            // On release, the final position is sent only if the dragged item is still the
            // selected one; the drag ends either way.
            MovieSetRenderer.camera.dragging = false;
            if (!(draggedTarget != activeTarget || activeTarget == null || activeTarget == null)) {
                activeTarget.onEvent(dragPath, true);
            }
            draggedTarget = null;
        }
    }

    public static void updateActive(float deltaMillis) {
        Vec2 touch = null;
        if (TouchGesture.getPosition() != null) {
            touch = MovieSetRenderer.screenToGrid(TouchTracker.getPointX(0), TouchTracker.getPointY(0));
        }
        // In this state activeTarget is expected to be set, as startBattle does before entering
        // state 1. There is no tap handling here.
        if (draggedTarget == null) {
            if (TouchGesture.isDown() && activeTarget.containsPoint(touch)) {
                draggedTarget = activeTarget;
                MovieSetRenderer.camera.dragging = true;
                if (touch != null && activeTarget != null) {
                    dragStart.setXY(touch.x - activeTarget.getX(), touch.y - activeTarget.getY());
                }
            }
        } else if (TouchGesture.isTouching() && activeTarget != null) {
            MovieSetRenderer.camera.dragging = true;
            dragPath.setXY((int) (touch.x - dragStart.x), (int) (touch.y - dragStart.y));
            activeTarget.onEvent(dragPath, false);
        } else {
            // On release, the final position is always reported to the active item.
            activeTarget.onEvent(dragPath, true);
            draggedTarget = null;
        }
    }

    public static void startBattle(int data) {
        // An item still being placed is detached before the new one replaces it; otherwise only
        // the selection is cleared.
        if (state == 1) {
            cancelTarget();
        } else {
            clearTarget();
        }
        state = 1;
        MovieSetItem movie = MovieSetManager.createItem(data);
        // Place the new item horizontally centred, at two thirds of the screen height.
        Vec2 pos = MovieSetRenderer.screenToGrid(DeviceInfo.pendingCount / 2, DeviceInfo.lastStatus * 0.66f);
        movie.setX(pos.x);
        // Raises the item by half its texture height, scaled by the camera zoom.
        movie.setY(pos.y + movie.getTextureHeight() / 2.0f * MovieSetRenderer.camera.zoom);
        movie.select();
        activeTarget = movie;
        // Shows the element that completeTarget and cancelTarget fade out again.
        LevelController.activateById(-2037366428);
    }

    public static void update(float deltaMillis) {
        if (activeTarget != null) {
            // The active item gets onResume every frame, even while a pending level action blocks
            // input handling.
            activeTarget.onResume();
        }
        if (!LevelController.hasPendingAction) {
            switch (state) {
                case 0:
                    updateIdle(deltaMillis);
                    return;
                case 1:
                    updateActive(deltaMillis);
                    return;
                default:
                    return;
            }
        }
    }

    public static void init() {
        state = 0;
        dragPath = Point.zero();
        dragStart = Vec2.zero();
    }

    public static void onHidden() {
    }

    /**
     * The order is fixed: send the item's data, charge the actor its price, recompute the set's
     * level with the new item, record the item id, and log text of the form "(mspId) name". Only
     * then is the selection cleared and the state returned to idle.
     */
    public static void completeTarget() {
        // Requires the active target to be a MovieSetItem, as startBattle creates.
        MovieSetItem invoker = Casts.cast(MovieSetItem.class, activeTarget);
        CommandQueue.createMovieSetItem(invoker.data);
        CommandQueue.currentActor.spend(invoker.frame.priceCoins, invoker.frame.priceDiamonds, true);
        MovieSetManager.screen.updateLevel();
        QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[12], invoker.frame.mspId, false);
        EventLogger.logEvent(StringTables.stringTableL, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(invoker.frame.mspId)), ") "), invoker.frame.name), 0);
        clearTarget();
        state = 0;
        Casts.cast(SizeLimitedBox.class, LevelController.findById(-2037366428)).view.startFadeOut(false);
    }

    public static void cancelTarget() {
        // Removes the unfinished item from the set before dropping the selection; clearTarget
        // alone would keep it.
        MovieSetManager.detachItem(activeTarget);
        clearTarget();
        state = 0;
        Casts.cast(SizeLimitedBox.class, LevelController.findById(-2037366428)).view.startFadeOut(false);
    }

    public static void clearTarget() {
        if (activeTarget != null) {
            activeTarget.reset();
            activeTarget = null;
        }
        // This element fades out even when no target was selected.
        LevelController.findById(-859307319).view.startFadeOut(false);
    }
}
