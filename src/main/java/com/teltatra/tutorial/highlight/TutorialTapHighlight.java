/*
 * A highlight tied to a group id. Each frame the manager passes a position for matching groups to
 * onFrame, which draws the step's text box above that point and the sprite at it.
 */
package com.teltatra.tutorial.highlight;

import com.teltatra.math.Vec2;

public class TutorialTapHighlight extends TutorialHighlight {
    //  Static Creator
    // region Constructors

    public static TutorialTapHighlight create(int tutorialId, String actionName, int actionType, int actionParam) {
        return new TutorialTapHighlight().initTapHighlight(tutorialId, actionName, actionType, actionParam);
    }

    public final TutorialTapHighlight initTapHighlight(int tutorialId, String actionName, int actionType, int actionParam) {
        super.init(tutorialId, actionName, actionType, actionParam);

        return this;
    }

    // endregion

    @Override
    public void onFrame(Vec2 vector2) {
        drawText(vector2.x, vector2.y, false);
        sprite.draw(vector2.x, vector2.y, 1.0f, 1.0f, 0, false);
    }
}
