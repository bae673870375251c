/*
 * Lets the player pick, drag and place units on a grid board, driven once per frame through
 * update. All state is static and shared: state chooses between moving existing units in
 * updateSelect and placing a newly built one in updateDrag, selected is the unit being handled,
 * and dragging, dragAnchor and moveDelta carry a drag across frames. begin creates the new unit
 * and switches to placement, and finishPlacement or cancelPlacement end it and return to
 * selection. reset must run before begin or any update, because the other methods change moveDelta
 * and dragAnchor in place instead of allocating them.
 */
package com.teltatra.board;

import com.teltatra.analytics.StringTables;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.backend.cloud.sync.jobs.area.AreaManager;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.config.ConfigDefaults;
import com.teltatra.app.collections.BehaviorArray;
import com.teltatra.collections.TouchTracker;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.units.UnitStats;
import com.teltatra.game.scene.play.world.view.CameraSettings;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.gameplay.XpTracker;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.math.EventLogger;
import com.teltatra.math.Point;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Vec2;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.rl.records.AreaExpansion;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.ui.layout.SizeLimitedBox;

public class BoardPlacement {

    // 0 = selecting and moving existing units, 1 = placing a new unit
    public static int state;
    /**
     * The unit currently picked or being placed, null when nothing is selected; during placement
     * it is the MovingUnit made by begin.
     */
    public static Behavior selected;
    public static boolean dragging;
    /**
     * Grid cell the selected unit is dragged to, passed to onEvent and changed in place with
     * assign.
     */
    public static Point moveDelta;
    /**
     * World offset from the unit's position to where the finger first touched it, so the unit
     * keeps that offset instead of snapping its origin under the finger.
     */
    public static Vec2 dragAnchor;
    public static Point startDelta;

    /**
     * Any unfinished placement is cancelled first so only one temporary unit exists in the world.
     * The new unit starts on the grid cell under the point at half of DeviceInfo.pendingCount and
     * half of DeviceInfo.lastStatus, the values scrollCamera uses as the far screen edges.
     */
    public static void begin(UnitStats stats) {
        if (state == 1) {
            cancelPlacement();
        }
        clearSelection();
        state = 1;
        Vec2 world = GameWorld.screenToWorld(DeviceInfo.pendingCount / 2, DeviceInfo.lastStatus / 2);
        moveDelta.assign(GameWorld.isoToGrid(world.x, world.y));
        MovingUnit unit = Casts.cast(MovingUnit.class, XpTracker.createEntity(BuildingEntityRecord.createWith(stats.id, stats.id, 0, moveDelta.x, moveDelta.y, 0, 0)));
        selected = unit;
        unit.resetPosition();
        WorldManager.addEntity(unit);
        // Shows the panel with the same id that finishPlacement and cancelPlacement fade out.
        LevelController.activateById(879969249);
    }

    public static void update(float delta) {
        if (selected != null) {
            // onResume runs on the selected unit every frame, even while input is held off.
            selected.onResume();
        }
        // While LevelController has a pending action, touch input is ignored but all state is
        // kept.
        if (!LevelController.hasPendingAction) {
            switch (state) {
                case 0:
                    updateSelect(delta);
                    break;
                case 1:
                    updateDrag(delta);
                    break;
                default:
                    break;
            }
        }
    }

    public static void reset() {
        state = 0;
        dragging = false;
        startDelta = Point.zero();
        moveDelta = Point.zero();
        dragAnchor = Vec2.zero();
    }

    public static boolean isSelected(MovingUnit unit) {
        // Returns false in selection mode, even for the selected unit.
        return selected == unit && state == 1;
    }

    public static void updateSelect(float delta) {
        Vec2 worldVec = null;
        Vec2 screen = TouchGesture.getPosition();
        if (screen != null) {
            worldVec = GameWorld.screenToWorld(screen.x, screen.y);
        }
        // A tap drops any selection, then picks the first hit whose triggerEvent returns true;
        // only when no unit takes the tap is it offered to AreaManager as an area expansion.
        if (TouchGesture.isTap()) {
            if (hasSelection() && selected.containsPoint(worldVec)) {
                WorldManager.onEvent(0);
            }
            clearSelection();
            GameWorld.camera.panDisabled = false;
            BehaviorArray hits = WorldManager.collectHits(worldVec);
            for (int i = 0; i < hits.getSize(); i++) {
                if (hits.get(i).triggerEvent()) {
                    selected = hits.get(i);
                    return;
                }
            }
            if (AreaManager.handleEvent(worldVec)) {
                TutorialHighlightManager.removeByOwner(1878834883);
                AreaExpansion exp = AreaManager.currentJob();
                // Level is checked before price. For example, with unlockLevel 5 and a level 3
                // player, the level error carrying the text of 5 is shown and price is never
                // checked.
                if (CommandQueue.currentActor.level < exp.unlockLevel) {
                    UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(1873446814, 856901168, ValueConverter.intToString(exp.unlockLevel), 0, 2));
                    SizeLimitedBox pop = LevelController.findById(-2014856873);
                    pop.startEffect();
                    LevelController.activate(pop);
                } else if (!CommandQueue.currentActor.canAfford(exp.priceCoins, exp.priceDiamonds)) {
                    // The second message code depends on whether coins alone suffice, tested with
                    // the diamond price set to zero.
                    UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(-1946245322, -646983218, "", (CommandQueue.currentActor.canAfford(exp.priceCoins, 0) ? -1019898953 : 1675979041), 1));
                    SizeLimitedBox pop = LevelController.findById(-2014856873);
                    pop.startEffect();
                    LevelController.activate(pop);
                } else {
                    // Only when both checks pass is the expansion detail popup shown, styled from
                    // the job's details.
                    SizeLimitedBox pop = LevelController.findById(-1680177554);
                    pop.view.setStyleSheet(HudFactory.create(exp.getDetails()));
                    pop.startEffect();
                    LevelController.activate(pop);
                }
            }
            return;
        }
        if (!dragging) {
            // A drag starts only when the touch lands on the selected unit; otherwise the camera
            // keeps panning.
            if (TouchGesture.isTouching() && selected != null && selected.containsPoint(worldVec)) {
                dragging = true;
                GameWorld.camera.panDisabled = true;
                if (worldVec != null && selected != null) {
                    dragAnchor.setXY(worldVec.x - selected.getX(), worldVec.y - selected.getY());
                }
                // Seeds moveDelta with the unit's current cell, so a change is reported only once
                // the finger crosses into another cell.
                moveDelta.assign(GameWorld.isoToGrid(selected.getX(), selected.getY()));
            }
        } else if (TouchGesture.isTouching()) {
            // For example, a unit at (100, 50) touched at (110, 60) gives an anchor of (10, 10);
            // moving the finger to (130, 60) converts (120, 50) to a grid cell.
            Point gridDelta = GameWorld.isoToGrid(worldVec.x - dragAnchor.x, worldVec.y - dragAnchor.y);
            // onEvent with false runs only when the target cell changes, not on every frame.
            if (gridDelta.x != moveDelta.x || gridDelta.y != moveDelta.y) {
                moveDelta.assign(gridDelta);
                selected.onEvent(moveDelta, false);
            }
            scrollCamera();
        } else {
            dragging = false;
            GameWorld.camera.panDisabled = false;
            // On release, onEvent with true commits the last target cell and camera panning is
            // enabled again.
            selected.onEvent(moveDelta, true);
        }
    }

    public static void updateDrag(float delta) {
        Vec2 worldVec = null;
        if (TouchGesture.getPosition() != null) {
            // Unlike updateSelect, the point comes from TouchTracker's first pointer, while the
            // null check still uses TouchGesture.
            worldVec = GameWorld.screenToWorld(TouchTracker.getPointX(0), TouchTracker.getPointY(0));
        }
        // Pan is re-enabled each frame and disabled below only while a drag is active, so it
        // returns on the frame the finger lifts.
        GameWorld.camera.panDisabled = false;
        if (!dragging) {
            // There is no tap handling here; selected is the unit begin made.
            if (TouchGesture.isTouching() && selected.containsPoint(worldVec)) {
                dragging = true;
                GameWorld.camera.panDisabled = true;
                if (worldVec != null && selected != null) {
                    dragAnchor.setXY(worldVec.x - selected.getX(), worldVec.y - selected.getY());
                }
            }
        } else if (TouchGesture.isTouching()) {
            GameWorld.camera.panDisabled = true;
            moveDelta.assign(GameWorld.isoToGrid(worldVec.x - dragAnchor.x, worldVec.y - dragAnchor.y));
            // Unlike selection mode, the target is reported every frame, changed or not.
            selected.onEvent(moveDelta, false);
            scrollCamera();
        } else {
            dragging = false;
            // The unit stays selected after release; placement ends only through finishPlacement
            // or cancelPlacement.
            selected.onEvent(moveDelta, true);
        }
    }

    public static void idle() {
    }

    public static boolean hasSelection() {
        return selected != null;
    }

    // Pans the camera while the touch is near an edge of the screen.
    public static void scrollCamera() {
        // Each axis stays zero unless the touch is within CameraSettings.panFriction of an edge.
        float dx = 0.0f;
        float dy = 0.0f;
        if (TouchGesture.getPosition().x < CameraSettings.panFriction) {
            dx = ConfigDefaults.scaleFactor * 10.0f;
        }
        // Tested after the left edge, so when both hold this one wins; likewise the y test against
        // the margin runs last and overrides the one near DeviceInfo.lastStatus. With a margin of
        // 40 and x at 20, dx becomes ten times ConfigDefaults.scaleFactor.
        if (TouchGesture.getPosition().x > DeviceInfo.pendingCount - CameraSettings.panFriction) {
            dx = ConfigDefaults.scaleFactor * -10.0f;
        }
        if (TouchGesture.getPosition().y > DeviceInfo.lastStatus - CameraSettings.panFriction) {
            dy = ConfigDefaults.scaleFactor * -10.0f;
        }
        if (TouchGesture.getPosition().y < CameraSettings.panFriction) {
            dy = ConfigDefaults.scaleFactor * 10.0f;
        }
        // Called every frame, even when both values are zero.
        GameWorld.camera.pan(dx, dy);
    }

    public static void finishPlacement() {
        MovingUnit unit = Casts.cast(MovingUnit.class, selected);
        // If the unit is not idle nothing happens and placement stays active.
        if (unit.isIdle()) {
            // start and the building command run before clearSelection, which resets the unit and
            // nulls selected; the local unit keeps the later steps working.
            unit.start();
            
            CommandQueue.createBuilding(unit.order);
            clearSelection();
            state = 0;
            Casts.cast(SizeLimitedBox.class, LevelController.findById(879969249)).view.startFadeOut(false);
            
        // Records the unit's id in the current scene under the third analytics event name.
        QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[2], unit.getUnitData().id, false);
        switch(unit.getUnitData().getKind()){
            // Kinds 0 to 2 each log to their own string table, with text built from "(", the icon
            // id, ") " and the name, so icon 12 and name Farm give "(12) Farm"; other kinds log
            // nothing.
            case 0: EventLogger.logEvent(StringTables.stringTableN, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(unit.getUnitData().getIconId())), ") "), unit.getUnitData().getName()), 0);break;       
            case 1: EventLogger.logEvent(StringTables.stringTableO, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(unit.getUnitData().getIconId())), ") "), unit.getUnitData().getName()), 0);break;
            case 2: EventLogger.logEvent(StringTables.stringTableP, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(unit.getUnitData().getIconId())), ") "), unit.getUnitData().getName()), 0); break;
            default: break;
        }   
            
            // Units matching type 2 get one sound, all others the other.
            if(unit.getUnitData().matchesType(2))
                AmbientSoundController.getInstance().playSound(-469830231);
            else 
                AmbientSoundController.getInstance().playSound(575760733);
        }
    }

    public static void cancelPlacement() {
        // The temporary unit leaves the world before clearSelection resets it, and the panel shown
        // by begin is faded out.
        WorldManager.removeEntity(Casts.cast(MovingUnit.class, selected));
        clearSelection();
        state = 0;
        Casts.cast(SizeLimitedBox.class, LevelController.findById(879969249)).view.startFadeOut(false);
    }

    public static void clearSelection() {
        if (selected != null) {
            // A drag in progress is committed with true first, as on release, so no move is left
            // half done.
            if (dragging) {
                selected.onEvent(moveDelta, true);
            }
            dragging = false;
            selected.reset();
            selected = null;
        }
        // Runs even when nothing was selected.
        Casts.cast(SizeLimitedBox.class, LevelController.findById(827347054)).view.startFadeOut(false);
    }
}
