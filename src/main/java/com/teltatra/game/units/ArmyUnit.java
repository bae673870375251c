/*
 * Extends the movable board unit with a group of MovieSetItem members that are drawn at the unit's
 * screen position and whose summed frame widths set a level. createArmy or initArmy must run
 * before update, draw or any group method, since they create the group list and the level bar
 * those methods use. Members are added and removed by reference, and updateLevel must be called
 * after the group changes to recompute the level and move the level bar. On a level rise while the
 * current state is a BootScene, it also records the level, plays a sound and logs an event.
 */
package com.teltatra.game.units;

import com.teltatra.app.collections.MovieSetItemArray;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.math.EventLogger;
import com.teltatra.math.Interpolator;
import com.teltatra.a.f.scenes.BootScene;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.analytics.StringTables;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ArmyUnit extends MovingUnit {
    public boolean isMerging;
    public int level;
    /**
     * Animates toward the fractional progress inside the current level and is advanced once per
     * update.
     */
    public Interpolator levelBar;
    public MovieSetItemArray groupUnits;

    public ArmyUnit () {}

    public static ArmyUnit createArmy (BuildingEntityRecord unitEntity) {
        ArmyUnit armyUnit = new ArmyUnit();

        armyUnit.initArmy(unitEntity);

        return armyUnit;
    }

    @Override
    public void update (float deltaTime) {
        super.update(deltaTime);

        this.levelBar.update();
    }

    public final void addUnit (MovieSetItem newUnit) {
        groupUnits.add(newUnit);
    }

    public final void removeUnit (MovieSetItem frame) {
        groupUnits.remove(frame);
    }

    @Override
    public void draw () {
        super.draw();

        // A single swap per frame gradually keeps the group sorted by draw depth.
        for (int j = 0; j < groupUnits.getSize(); j++) {
            if ((j > 0) && (groupUnits.get(j).getDrawY() < groupUnits.get(j - 1).getDrawY())) {
                MovieSetItem frame = groupUnits.get(j - 1);

                groupUnits.set(groupUnits.get(j), j - 1);
                groupUnits.set(frame, j);
            }

            // The element is read again after a possible swap, so each index draws whatever is
            // stored there now.
            MovieSetItem frame = groupUnits.get(j);

            frame.draw(this.controller.position, this.controller.animator.getCurrent());
        }
    }

    public final boolean isMarching () {
        return (getState() == 2) && (!this.isMerging);
    }

    public final MovieSetItemArray getGroup() {
        return groupUnits;
    }

    public final void updateLevel () {
        int previousLevel = this.level;

        float totalStrength = 0.0F;

        for (int i = 0; i < this.groupUnits.getSize(); i++) {
            MovieSetItem unit = groupUnits.get(i);

            // Widths are summed as floats and truncated to int below, so widths 3.5 and 2.0 give
            // 5.
            totalStrength += unit.getFrameWidth();
        }

        this.level = getUnitData().getLevelForExp((int) totalStrength);

        this.levelBar.moveTo(getUnitData().getLevelProgress((int) totalStrength));

        // level starts at the field default of 0, so the first call counts as a change whenever
        // the group reaches level 1 or more.
        if (previousLevel != this.level) {
            CatalogData.publishThemes();

            // Only a rise, and only while the current state is a BootScene, records the level,
            // plays a sound and logs; a drop only republishes themes.
            if ((GameMain.current().peekState() instanceof BootScene) && (previousLevel < this.level)) {
                QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[19], this.level, true);

                // Reaching exactly level 5 plays a different sound from every other rise.
                if (this.level == 5) {
                    AmbientSoundController.getInstance().playSound(-627521573);
                } else if (previousLevel < this.level) {
                    AmbientSoundController.getInstance().playSound(-1271751478);
                }

                // Logs text such as "(12) Name" with "Level 3", built from the icon id, unit name
                // and new level.
                EventLogger.logEvent(StringTables.stringTableK, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(getUnitData().getIconId())), ") "), getUnitData().getName()), StringUtils.concatNonEmpty("Level ", IntegerUtils.integerToString(this.level)), 0);
            }
        }
    }

    public final ArmyUnit initArmy(BuildingEntityRecord unitEntity) {
        super.init(unitEntity);

        this.groupUnits = MovieSetItemArray.create();

        this.isMerging = false;

        this.levelBar = Interpolator.create(0.0F, 20, 0);

        return this;
    }
}
