/*
 * Draw handler that stretches an image to fill a widget's content area, greyed when the widget is
 * disabled. IndexedStyle nodes draw their index as the sprite instead when their state is nonzero.
 * An imageHandle of 0 draws nothing, and the tint is reset to white after each draw.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.game.ui.nodes.IndexedStyle;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.Renderer;

public class ImageStyle extends Handler {
    public static ImageStyle create() {
        ImageStyle result = new ImageStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        com.teltatra.ui.style2.ImageStyle style = (com.teltatra.ui.style2.ImageStyle) object;
        if (object instanceof IndexedStyle) {
            style = (IndexedStyle) object;
        }
        if (style.imageHandle != 0) {
            int width = SpriteRenderer.getSpriteX(style.imageHandle);
            int height = SpriteRenderer.getSpriteY(style.imageHandle);
            // Width and height are scaled independently, so the aspect ratio is not kept, unlike
            // the uniform fit in CheckboxButtonStyle.
            float scaleX = style.contentWidth / width;
            float scaleY = style.contentHeight / height;
            float drawWidth = width * scaleX;
            float drawHeight = height * scaleY;
            if (style.isDisabled()) {
                Renderer.setTint(0x555555);
            }
            // the sprite's own values are cleared while drawing and restored afterwards
            float x = SpriteRenderer.getSpriteScaleX(style.imageHandle);
            float y = SpriteRenderer.getSpriteScaleY(style.imageHandle);
            // The scale is cleared only when both components are nonzero, and the same test
            // decides the restore, so this method never leaves a sprite at 0, 0.
            if (x != 0 && y != 0) {
                SpriteRenderer.setSpriteScale(style.imageHandle, 0, 0);
            }
            if (style instanceof IndexedStyle) {
                int handle = style.imageHandle;
                if (style.getState() != 0) {
                    // The drawn sprite is the index, but size and scale still come from
                    // imageHandle; if the resulting handle is 0, nothing is drawn.
                    handle = ((IndexedStyle) style).index;
                }
                if (handle != 0) {
                    SpriteRenderer.drawSpriteById(handle, style.getAbsoluteX() + (style.contentWidth - drawWidth) / 2, style.getAbsoluteY() + (style.contentHeight - drawHeight) / 2, false, 0, 1, scaleX, scaleY);
                }
            } else {
                SpriteRenderer.drawSpriteById(style.imageHandle, style.getAbsoluteX() + (style.contentWidth - drawWidth) / 2, style.getAbsoluteY() + (style.contentHeight - drawHeight) / 2, false, 0, 1, scaleX, scaleY);
            }
            if (x != 0 && y != 0) {
                SpriteRenderer.setSpriteScale(style.imageHandle, x, y);
            }
            Renderer.setTint(0xffffff);
        }
    }

    @Override
    public String getKey() {
        return "DefaultUIImageStyle";
    }
    
    public final ImageStyle setup() {
        this.self();
        return this;
    }
}
