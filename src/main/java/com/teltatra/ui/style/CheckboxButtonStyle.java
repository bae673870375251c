/*
 * Draw handler for checkbox nodes. It picks one of two image handles by the checked flag, scales
 * the image uniformly to fit inside the content area, centers it and draws it, greyed when the
 * widget is disabled. Hidden widgets and a handle of -1 draw nothing.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;

public class CheckboxButtonStyle extends Handler {
    public static CheckboxButtonStyle create() {
        CheckboxButtonStyle result = new CheckboxButtonStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        if (!object.isHidden()) {
            com.teltatra.game.ui.nodes.CheckboxButtonStyle checkbox = (com.teltatra.game.ui.nodes.CheckboxButtonStyle) object;
            int imageHandle = checkbox.checkedImage;
            if (checkbox.checked) {
                imageHandle = checkbox.uncheckedImage;
            }
            if (imageHandle != -1) {
                int width = SpriteRenderer.getSpriteX(imageHandle);
                int height = SpriteRenderer.getSpriteY(imageHandle);
                // Taking the smaller ratio keeps the aspect and fits both sides: a 50 by 25 sprite
                // in a 100 by 100 area gets scales 2 and 4, uses 2, draws at 100 by 50 and is
                // offset 25 vertically to center it.
                float scale = MathUtils.minFloat(object.contentWidth / width, object.contentHeight / height);
                float drawWidth = width * scale;
                float drawHeight = height * scale;
                if (object.isDisabled()) {
                    Renderer.setTint(0x999999);
                }
                SpriteRenderer.drawSpriteById(imageHandle, object.getAbsoluteX() + (object.contentWidth - drawWidth) / 2, object.getAbsoluteY() + (object.contentHeight - drawHeight) / 2, false, 0, 1, scale, scale);
                // Resets the tint so the grey does not carry over to later draws.
                Renderer.setTint(0xffffff);
            }
        }
    }

    @Override
    public String getKey() {
        return "DefaultCheckboxButtonStyle";
    }
    
    public final CheckboxButtonStyle setup() {
        this.self();
        return this;
    }
}
