/*
 * Base for tutorial highlights. init stores the step's ids and action name and gives each instance
 * its own sprite; subclasses override onFrame or onEvent to draw, and dismiss reports completion.
 * drawText lays out wrapped text in a box that sits above a point and draws the frame through
 * drawBox. The manager sets ownerId, entityTypeId, tutorialOrder and text after creation and uses
 * them to route calls. sprite is null until init runs, so setAlpha and the subclasses' draw
 * methods need init first.
 */
package com.teltatra.tutorial.highlight;

import com.teltatra.a.f.game.StateIds;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TextLayout;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.level.ui.ScaleValues;
import com.teltatra.math.Vec2;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.quest.action.TutorialHighlightAction;
import com.teltatra.rezquest.messages.FireCustomEvent;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.app.scene.Sprite;

public class TutorialHighlight {
    public Sprite sprite;
    public String text;
    /**
     * Group id a tap highlight answers to in dispatchFrame and removeByOwner.
     */
    public int ownerId;
    public int tutorialOrder;
    public int tutorialId;
    public int entityTypeId;
    public int actionType;
    public int actionParam;
    public String actionName;
    /**
     * Border piece size, read lazily by drawBox from the center sprite; zero means not yet read.
     */
    public int borderWidth;
    public int borderHeight = 0;

    public void drawText(float x, float y, boolean radiusBased) {
        if (!StringUtils.isEmpty(text)) {
            int font = -303980165;
            // Scale that makes the font's line height equal StateIds.menuStateId10.
            float scale = StateIds.menuStateId10 / TextLayout.getFont(font).lineHeight;
            String[] lines = TextLayout.wrapText(ScaleValues.scaleX - (2 * ScaleValues.scaleWidth), text, font, scale);
            float lineSpacing = ScaleValues.scaleHeight;
            float lineHeight = TextLayout.getFont(font).getTotalHeight() * scale;
            float totalOffset = lineSpacing + lineHeight;
            // Reserves one row beyond the line count, minus the scaled bottom padding: 2 lines
            // with an offset of 20 and a padding of 4 give 3*20-4 = 56.
            float totalHeight = (lines.length + 1) * totalOffset - (TextLayout.getFont(font).bottomPadding * scale);
            float edgeSpace = 0;
            float textBoxWidth = ScaleValues.scaleX;

            // A single line shrinks the box to the text width plus four scaleWidth units; more
            // lines keep the full scaleX width.
            if (lines.length == 1) {
                textBoxWidth = TextLayout.measureString(font, lines[0], scale, 0, -1) + (ScaleValues.scaleWidth * 4);
            }

            // Centers the box on x and places its bottom scaleY above y.
            x -= edgeSpace + (textBoxWidth / 2.0F);
            y -= (totalHeight + ScaleValues.scaleY);

            if (radiusBased) {
                //  Keep inside the left screen margin
                if (x < ScaleValues.scaleDepth) {
                    x = ScaleValues.scaleDepth;
                }

                //  Keep inside the right screen margin
                if ((x + textBoxWidth) > (DeviceInfo.pendingCount - ScaleValues.scaleDepth)) {
                    x -= ((x + textBoxWidth) - DeviceInfo.pendingCount + ScaleValues.scaleDepth);
                }
            }

            drawBox(x, y, textBoxWidth, totalHeight);

            for (int i = 0; i < lines.length; i++) {
                // Each line is centered on the box's middle and set totalOffset below the previous
                // one, starting scaleWidth below the top.
                TextLayout.drawString(font, lines[i], x + (textBoxWidth / 2), y + ScaleValues.scaleWidth + (i * totalOffset), scale, scale, 0, 1.0f, 0, -1, 1, 0);
            }
        }
    }

    public final void drawBox(float x, float y, float width, float height) {
        if (borderWidth == 0 || borderHeight == 0) {
            borderWidth = SpriteRenderer.getSpriteX(354122266);
            borderHeight = SpriteRenderer.getSpriteY(354122266);
        }

        // Stretch factors in border-piece units: width 100 with border 10 gives 8, filling the 80
        // pixels between corners. Corners are drawn first, edges next and the center last.
        float innerScaleX = (width - (borderWidth * 2)) / borderWidth;
        float innerScaleY = (height - (borderHeight * 2)) / borderHeight;

        SpriteRenderer.drawSpriteById(-2011669385, x, y, false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(959448922, x + width, y, false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(1475120087, x, y + height, false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(-281456539, x + width, y + height, false, 0, 1.0f, 1.0f, 1.0f);

        SpriteRenderer.drawSpriteById(258575402, x + borderWidth, y, false, 0, 1.0f, innerScaleX, 1.0f);
        SpriteRenderer.drawSpriteById(2021408090, x, y + borderHeight, false, 0, 1.0f, 1.0f, innerScaleY);
        SpriteRenderer.drawSpriteById(2082422606, x + width, y + borderHeight, false, 0, 1.0f, 1.0f, innerScaleY);
        SpriteRenderer.drawSpriteById(-1176917952, x + borderWidth, y + height, false, 0, 1.0f, innerScaleX, 1.0f);

        SpriteRenderer.drawSpriteById(354122266, x + borderWidth, y + borderHeight, false, 0, 1.0f, innerScaleX, innerScaleY);
    }

    public void setAlpha(float alpha) {
        sprite.update(alpha);
    }

    // region Constructors

    public final TutorialHighlight init(int tutorialId, String actionName, int actionType, int actionParam) {
        this.tutorialId = tutorialId;

        this.actionName = actionName;
        this.actionType = actionType;
        this.actionParam = actionParam;

        this.sprite = Sprite.create(2099720561);
        this.sprite.setAnimation(0, true);

        return this;
    }

    // endregion

    public void onFrame(Vec2 vector2) {
        //  Overridden
    }

    public void onEvent(MovingUnit movingUnit) {
        //  Overridden
    }

    public final void dismiss() {
        String eventKey = TutorialHighlightAction.buildKey(tutorialId, actionName, actionType, actionParam);

        FireCustomEvent.fireEvent("TutorialHighlightDismissedEvent", new Object[]{Integer.valueOf(tutorialId), eventKey});

        // The quest action runs only when a real action name was given; the sentinel name skips
        // it, though the dismissed event has already fired.
        if (!StringUtils.stringEqualsNullSafe(actionName, "NoAcTiOnSeT3424")) {
            QuestGlobals.currentScene.findQuestById(tutorialId).runAction(actionName);
        }
    }
}
