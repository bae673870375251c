/*
 * A highlight that follows a unit: when the manager forwards an event for a unit whose type
 * matches, onEvent draws the step's text box above the unit's current cell and the sprite on it.
 */
package com.teltatra.tutorial.highlight;

import com.teltatra.game.units.MovingUnit;
import com.teltatra.math.Vec2;

public class TutorialActionHighlight extends TutorialHighlight {
    //  Static Creator
    // region Constructors

    public static TutorialActionHighlight create(int tutorialId, String actionName, int actionType, int actionParam) {
        return new TutorialActionHighlight().initActionHighlight(tutorialId, actionName, actionType, actionParam);
    }

    public final TutorialActionHighlight initActionHighlight(int tutorialId, String actionName, int actionType, int actionParam) {
        super.init(tutorialId, actionName, actionType, actionParam);

        return this;
    }

    // endregion

    @Override
    public void onEvent(MovingUnit unit) {
        // Passing false for radiusBased means the box is not pulled back inside the screen
        // margins.
        Vec2 unitVector = unit.getCurrentCell();
        drawText(unitVector.x, unitVector.y, false);
        sprite.draw(unitVector.x, unitVector.y, 1.0f, 1.0f, 0, false);
    }
}
