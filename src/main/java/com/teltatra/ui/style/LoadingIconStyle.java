/*
 * Draw handler for a spinning icon. It stretches the image to the content area, offsets it by its
 * sprite scale values read as fractions of the content size, and advances a rotation angle on
 * every call.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.ui.style2.ImageStyle;
import com.teltatra.rfnative.rflib.Renderer;

public class LoadingIconStyle extends Handler {
    /**
     * Grows by half the smoothed frame delta on each update and is never wrapped; all widgets
     * drawn through one instance advance the same angle.
     */
    public float spinAngle;
    
    public static LoadingIconStyle create() {
        LoadingIconStyle result = new LoadingIconStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        ImageStyle style = (ImageStyle) object;
        if (style.imageHandle != 0) {
            int width = SpriteRenderer.getSpriteX(style.imageHandle);
            int height = SpriteRenderer.getSpriteY(style.imageHandle);
            float scaleX = style.contentWidth / width;
            float scaleY = style.contentHeight / height;
            float drawWidth = width * scaleX;
            float drawHeight = height * scaleY;
            if (style.isDisabled()) {
                Renderer.setTint(0x555555);
            }
            float x = SpriteRenderer.getSpriteScaleX(style.imageHandle);
            float y = SpriteRenderer.getSpriteScaleY(style.imageHandle);
            spinAngle += FrameTimer.smoothedDelta * 0.5f;
            // The offsets are the sprite scale values times the content size: a value of 0.1 in a
            // 200-wide area shifts the icon 20 to the right.
            SpriteRenderer.drawSpriteById(style.imageHandle, style.getAbsoluteX() + (style.contentWidth - drawWidth) / 2 + x * style.contentWidth, style.getAbsoluteY() + (style.contentHeight - drawHeight) / 2 + y * style.contentHeight, false, spinAngle, 1, scaleX, scaleY);
            Renderer.setTint(0xffffff);
        }
    }
    
    @Override
    public String getKey() {
        return "LoadingIcon";
    }
    
    public final LoadingIconStyle setup() {
        this.self();
        return this;
    }
}
