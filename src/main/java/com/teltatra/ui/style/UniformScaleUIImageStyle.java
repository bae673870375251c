/*
 * Draws a widget's image scaled by one factor so it fits inside the content area, centered on both
 * axes. Only ImageStyle widgets with a non-zero imageHandle are drawn. An IndexedStyle in a
 * non-zero state draws its index sprite instead, at the size computed from imageHandle.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.game.ui.nodes.IndexedStyle;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.ImageStyle;
import com.teltatra.ui.style2.Widget;

public class UniformScaleUIImageStyle extends Handler {

    public static UniformScaleUIImageStyle create() {
        return new UniformScaleUIImageStyle().initUniformScaleUIImageStyle();
    }

    @Override
    public void update(Widget widget) {
        if (widget instanceof ImageStyle) {
            ImageStyle style = (ImageStyle) widget;

            if (widget instanceof IndexedStyle) {
                IndexedStyle indexedStyle = (IndexedStyle) widget;
                style = indexedStyle;
            }

            if (style.imageHandle != 0) {
                int x = SpriteRenderer.getSpriteX(style.imageHandle);
                int y = SpriteRenderer.getSpriteY(style.imageHandle);
                // The smaller ratio keeps the aspect: a 50 by 20 sprite in a 100 by 100 area gives
                // min(2, 5) = 2, so it is drawn 100 by 40, offset 30 from the top.
                float scale = MathUtils.minFloat(style.contentWidth / x, style.contentHeight / y);
                float width = x * scale;
                float height = y * scale;

                if (style.isDisabled()) {
                    Renderer.setTint(10066329);
                }

                float origScaleX = SpriteRenderer.getSpriteScaleX(style.imageHandle);
                float origScaleY = SpriteRenderer.getSpriteScaleY(style.imageHandle);

                // When both stored scales are non-zero, the sprite's scale is set to 0, 0 for the
                // draw and the saved values are put back afterwards; a zero component leaves it
                // untouched.
                if (origScaleX != 0 && origScaleY != 0) {
                    SpriteRenderer.setSpriteScale(style.imageHandle, 0, 0);
                }

                if (style instanceof IndexedStyle) {
                    IndexedStyle indexedStyle = (IndexedStyle) style;
                    // A non-zero state swaps in indexedStyle.index as the sprite id but keeps the
                    // scale and offsets computed from imageHandle.
                    if (style.getState() != 0) {
                        SpriteRenderer.drawSpriteById(indexedStyle.index, style.getAbsoluteX() + ((style.contentWidth - width) / 2.0F), style.getAbsoluteY() + ((style.contentHeight - height) / 2.0F), false, 0, 1.0F, scale, scale);
                    } else {
                        SpriteRenderer.drawSpriteById(style.imageHandle, style.getAbsoluteX() + ((style.contentWidth - width) / 2.0F), style.getAbsoluteY() + ((style.contentHeight - height) / 2.0F), false, 0, 1.0F, scale, scale);
                    }
                } else {
                    SpriteRenderer.drawSpriteById(style.imageHandle, style.getAbsoluteX() + ((style.contentWidth - width) / 2), style.getAbsoluteY() + ((style.contentHeight - height) / 2), false, 0, 1.0F, scale, scale);
                }

                if (origScaleX != 0 && origScaleY != 0) {
                    SpriteRenderer.setSpriteScale(style.imageHandle, origScaleX, origScaleY);
                }

                // The tint is reset even when the disabled tint was not set.
                Renderer.setTint(16777215);
            }
        }
    }

    // region Constructors

    public final UniformScaleUIImageStyle initUniformScaleUIImageStyle() {
        this.self();

        return this;
    }

    // endregion

    @Override
    public String getKey() {
        return "UniformScaleUIImageStyle";
    }
}
