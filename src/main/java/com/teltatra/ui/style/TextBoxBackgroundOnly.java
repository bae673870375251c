/*
 * Draws only the nine-piece box behind a widget, sized to its content area, with no text; the
 * drawing matches TextBox.drawBorder.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;

public class TextBoxBackgroundOnly extends Handler {
    public float borderWidth;
    public float borderHeight;


    public static TextBoxBackgroundOnly create() {
        return new TextBoxBackgroundOnly().initTextBoxBackgroundOnly();
    }


    @Override
    public void update(Widget widget) {
        // The border piece size is read lazily from the center sprite and cached; it is read again
        // only while either value is zero.
        if (borderWidth == 0 || borderHeight == 0) {
            borderWidth = SpriteRenderer.getSpriteX(354122266);
            borderHeight = SpriteRenderer.getSpriteY(354122266);
        }

        // Edge and center pieces are stretched by these factors: content 120 by 60 with 10 by 10
        // pieces gives 10 and 4, covering the 100 by 40 pixels between corners.
        float innerScaleX = (widget.contentWidth - (borderWidth * 2)) / borderWidth;
        float innerScaleY = (widget.contentHeight - (borderHeight * 2)) / borderHeight;

        // Disabled widgets are drawn with a separate tint, which the end of update resets to
        // 16777215 for every widget.
        if (widget.isDisabled()) {
            Renderer.setTint(10066329);
        }

        // Corners are drawn first, then the four edges, then the center, each placed from the
        // widget's absolute position.
        SpriteRenderer.drawSpriteById(-2011669385, widget.getAbsoluteX(), widget.getAbsoluteY(), false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(959448922, widget.getAbsoluteX() + widget.contentWidth, widget.getAbsoluteY(), false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(1475120087, widget.getAbsoluteX(), widget.getAbsoluteY() + widget.contentHeight, false, 0, 1.0f, 1.0f, 1.0f);
        SpriteRenderer.drawSpriteById(-281456539, widget.getAbsoluteX() + widget.contentWidth, widget.getAbsoluteY() + widget.contentHeight, false, 0, 1.0f, 1.0f, 1.0f);

        SpriteRenderer.drawSpriteById(258575402, widget.getAbsoluteX() + borderWidth, widget.getAbsoluteY(), false, 0, 1.0f, innerScaleX, 1.0f);
        SpriteRenderer.drawSpriteById(2021408090, widget.getAbsoluteX(), widget.getAbsoluteY() + borderHeight, false, 0, 1.0f, 1.0f, innerScaleY);
        SpriteRenderer.drawSpriteById(2082422606, widget.getAbsoluteX() + widget.contentWidth, widget.getAbsoluteY() + borderHeight, false, 0, 1.0f, 1.0f, innerScaleY);
        SpriteRenderer.drawSpriteById(-1176917952, widget.getAbsoluteX() + borderWidth, widget.getAbsoluteY() + widget.contentHeight, false, 0, 1.0f, innerScaleX, 1.0f);

        SpriteRenderer.drawSpriteById(354122266, widget.getAbsoluteX() + borderWidth, widget.getAbsoluteY() + borderHeight, false, 0, 1.0f, innerScaleX, innerScaleY);
        Renderer.setTint(16777215);
    }

    // region Constructors

    public final TextBoxBackgroundOnly initTextBoxBackgroundOnly() {
        this.self();

        return this;
    }

    // endregion

    @Override
    public String getKey() {
        return "TextBoxBackgroundOnly";
    }
}
