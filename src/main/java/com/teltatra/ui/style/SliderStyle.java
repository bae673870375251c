/*
 * Draw handler for a slider. It draws the same background and fill sprites as ProgressBarStyle,
 * with the fill clipped to value times the content width, then a knob sprite positioned along the
 * track and kept inside it. The previous clip rectangle is saved before the fill and restored
 * after it.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;

public class SliderStyle extends Handler {
    public static SliderStyle create() {
        SliderStyle result = new SliderStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        com.teltatra.game.ui.nodes.SliderStyle slider = (com.teltatra.game.ui.nodes.SliderStyle) object;
        float scaleX = object.contentWidth / SpriteRenderer.getSpriteX(99568064);
        float scaleY = object.contentHeight / SpriteRenderer.getSpriteY(99568064);
        int oldClipX = Renderer.getClipX();
        int oldClipY = Renderer.getClipY();
        int oldClipWidth = Renderer.getClipWidth();
        int oldClipHeight = Renderer.getClipHeight();
        SpriteRenderer.drawSpriteById(99568064, object.getAbsoluteX(), object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
        // the filled part is clipped to the slider's value
        Renderer.setClip((int) object.getAbsoluteX(), (int) object.getAbsoluteY(), (int) (slider.value * object.contentWidth) + 1, (int) object.contentHeight);
        SpriteRenderer.drawSpriteById(-582343487, object.getAbsoluteX(), object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
        Renderer.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        // This is half the knob width at the knob's drawn scale, which is scaleY on both axes. The
        // clamp keeps the knob inside the track: on a 300-wide slider with a half width of 10,
        // value 0 places it at 10 and value 1 at 290.
        float sliderWidth = SpriteRenderer.getSpriteX(1647817467) / 2 * scaleY;
        float xPos = MathUtils.clampFloat(slider.value * object.contentWidth, sliderWidth, object.contentWidth - sliderWidth);
        SpriteRenderer.drawSpriteById(1647817467, object.getAbsoluteX() + xPos, object.getAbsoluteY(), false, 0, 1, scaleY, scaleY);
    }

    @Override
    public String getKey() {
        return "DefaultUISliderStyle";
    }
    
    public final SliderStyle setup() {
        this.self();
        return this;
    }
}
