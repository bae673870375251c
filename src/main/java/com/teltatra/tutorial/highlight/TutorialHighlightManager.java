/*
 * Static registry of live tutorial highlights. initialize fills the step table, which maps an
 * action type to a HighlightConfig, and creates the list; both fields are null before that.
 * addHighlight turns a step into a ScoreMarker, a tap highlight or a unit highlight according to
 * its config. Per-frame calls and unit events are routed to matching entries, and every removal
 * path goes through removeHighlight, which dismisses an entry before dropping it.
 */
package com.teltatra.tutorial.highlight;

import com.teltatra.collections.HashedEntryMap;
import com.teltatra.collections.SenaryArrayList;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.level.ui.ScoreMarker;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.ui.EventDispatcher;

public class TutorialHighlightManager {
    public static HashedEntryMap tutorialStepTable;
    public static SenaryArrayList highlightList;

    public static void dispatchFrame(int groupId, Vec2 vector2) {
        // Only tap highlights whose ownerId equals groupId are drawn at the given position.
        for (int i = 0; i < highlightList.getSize(); i++) {
            if (highlightList.get(i) instanceof TutorialTapHighlight && highlightList.get(i).ownerId == groupId) {
                highlightList.get(i).onFrame(vector2);
            }
        }
    }

    /**
     * Nothing checks for an existing highlight, so calling this twice for the same step adds two
     * entries.
     */
    public static void addHighlight(int tutorialId, String actionLabel, int actionType, int actionParam, String markerDescription) {
        //  Check if config exists
        if (tutorialStepTable.containsKey(actionType)) {
            HighlightConfig highlightConfig = tutorialStepTable.get(actionType);

            // A label wins over a group id, and a config with neither falls back to a unit
            // highlight keyed by typeId: type 4 gives a ScoreMarker, 15 a tap highlight for group
            // 1878834883, and 0 a unit highlight for type 57.
            if (highlightConfig.hasLabel()) {
                //  Create score marker
                ScoreMarker scoreMarker = ScoreMarker.create(tutorialId, actionLabel, actionType, actionParam);
                // The ordering value is the hash of the config label.
                scoreMarker.tutorialOrder = StringUtils.hashCodeOf(tutorialStepTable.get(actionType).label);
                scoreMarker.text = markerDescription;

                //  Add to list
                highlightList.add(scoreMarker);

                //  Event listener
                EventDispatcher.addListener(Casts.cast(ScoreMarker.class, scoreMarker));
            } else if (tutorialStepTable.get(actionType).hasGroup()) {
                //  Create tap highlight
                TutorialTapHighlight tutorialHighlight = TutorialTapHighlight.create(tutorialId, actionLabel, actionType, actionParam);
                tutorialHighlight.ownerId = tutorialStepTable.get(actionType).groupId;
                tutorialHighlight.text = markerDescription;

                highlightList.add(tutorialHighlight);
            } else {
                //  Create unit highlight
                TutorialActionHighlight tutorialActionHighlight = TutorialActionHighlight.create(tutorialId, actionLabel, actionType, actionParam);
                tutorialActionHighlight.entityTypeId = tutorialStepTable.get(actionType).typeId;
                tutorialActionHighlight.text = markerDescription;

                highlightList.add(tutorialActionHighlight);
            }
        }
    }

    /**
     * Dismisses first, so the dismissed event and the quest action fire while the highlight is
     * still in the list.
     */
    public static void removeHighlight(TutorialHighlight tutorialHighlight) {
        //  notify
        tutorialHighlight.dismiss();

        //  Remove
        highlightList.remove(tutorialHighlight);

        // Only score markers were registered as listeners in addHighlight, so only they are
        // unregistered.
        if (tutorialHighlight instanceof ScoreMarker) {
            EventDispatcher.removeListener(Casts.cast(ScoreMarker.class, tutorialHighlight));
        }
    }

    public static void removeByOwner(int owner) {
        for (int i = 0; i < highlightList.getSize(); i++) {
            if (highlightList.get(i) instanceof TutorialTapHighlight && highlightList.get(i).ownerId == owner) {
                removeHighlight(highlightList.get(i));
                // After a removal i steps back, so the entry that moves into slot i is checked
                // next; without this, the entry after each removed one would be skipped.
                i--;
            }
        }
    }

    public static void updateAll(float delta) {
        for (int i = 0; i < highlightList.getSize(); i++) {
            highlightList.get(i).setAlpha(delta);
        }
    }

    // region Constructors

    public static void initialize() {
        // The table is rebuilt before the list is created. Calling initialize again drops every
        // existing highlight without dismissing it.
        loadStepTable();
        highlightList = SenaryArrayList.create();
    }

    /**
     * Does nothing; removeAll is what dismisses the remaining highlights.
     */
    public static void release() {
    }

    public static void removeAll() {
        for (int i = 0; i < highlightList.getSize(); i++) {
            // The step back returns i to 0 each time, so the loop keeps taking the first entry
            // until the list is empty, dismissing each one.
            removeHighlight(highlightList.get(i));
            i--;
        }
    }

    // endregion

    public static void removeForEvent(MovingUnit movingUnit) {
        for (int i = 0; i < highlightList.getSize(); i++) {
            // Matches by unit type id, so every unit highlight for that type goes, not just one
            // tied to this unit.
            if (highlightList.get(i) instanceof TutorialActionHighlight && highlightList.get(i).entityTypeId == movingUnit.getUnitData().id) {
                removeHighlight(highlightList.get(i));
                i--;
            }
        }
    }

    public static void notifyEvent(MovingUnit movingUnit) {
        for (int i = 0; i < highlightList.getSize(); i++) {
            if (highlightList.get(i) instanceof TutorialActionHighlight && highlightList.get(i).entityTypeId == movingUnit.getUnitData().id) {
                highlightList.get(i).onEvent(movingUnit);
            }
        }
    }

    public static void loadStepTable() {
        // Each call replaces the table; keys are action types and values are the configs that
        // addHighlight reads.
        tutorialStepTable = HashedEntryMap.create();

        //region CreateTable
        //  Action type, config
        tutorialStepTable.put(0, HighlightConfig.create(null, 57, -1));
        tutorialStepTable.put(1, HighlightConfig.create(null, 55, -1));
        tutorialStepTable.put(2, HighlightConfig.create(null, 56, -1));
        tutorialStepTable.put(3, HighlightConfig.create(null, 28, -1));
        tutorialStepTable.put(4, HighlightConfig.create("ButtonEditMovieSet", -1, -1));
        tutorialStepTable.put(5, HighlightConfig.create("ButtonItemShop", -1, -1));
        tutorialStepTable.put(6, HighlightConfig.create("Theme0", -1, -1));
        tutorialStepTable.put(7, HighlightConfig.create("ButtonExitMovieSet", -1, -1));
        tutorialStepTable.put(8, HighlightConfig.create("ButtonBuildingShop", -1, -1));
        tutorialStepTable.put(9, HighlightConfig.create("ButtonMovieSetShop", -1, -1));
        tutorialStepTable.put(10, HighlightConfig.create("ButtonSkipTime", -1, -1));

        tutorialStepTable.put(11, HighlightConfig.create(null, 4, -1));
        // The label is built by appending the number, giving ButtonUpgrade4; step 14 does the same
        // with 1.
        tutorialStepTable.put(12, HighlightConfig.create(StringUtils.concatNonEmpty("ButtonUpgrade", IntegerUtils.integerToString(4)), -1, -1));

        tutorialStepTable.put(13, HighlightConfig.create(null, 1, -1));
        tutorialStepTable.put(14, HighlightConfig.create(StringUtils.concatNonEmpty("ButtonUpgrade", IntegerUtils.integerToString(1)), -1, -1));

        tutorialStepTable.put(15, HighlightConfig.create(null, -1, 1878834883));
        tutorialStepTable.put(16, HighlightConfig.create("MoviesetWesternSmall_Tutorial61", -1, -1));

        tutorialStepTable.put(17, HighlightConfig.create("HighSchool_0841", -1, -1));

        tutorialStepTable.put(18, HighlightConfig.create(null, 61, -1));
        //endregion
    }
}
