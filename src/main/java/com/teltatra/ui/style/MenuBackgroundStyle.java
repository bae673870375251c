/*
 * Draw handler for a menu backdrop. It draws a background sprite twice at the top center, with the
 * boolean flag off and then on, and a second sprite over it at the same point. A decoration sprite
 * is then placed twice, near the top-left corner and near the bottom-right corner.
 */
package com.teltatra.ui.style;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;

public class MenuBackgroundStyle extends Handler {
    public float scaleX;
    public float scaleY;
    
    public MenuBackgroundStyle() {
        super();
        scaleX = 0;
        scaleY = 0;
    }
    
    public static MenuBackgroundStyle create() {
        MenuBackgroundStyle result = new MenuBackgroundStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        int bgWidth = SpriteRenderer.getSpriteX(954323560);
        int bgHeight = SpriteRenderer.getSpriteY(954323560);
        scaleX = object.contentWidth / (bgWidth * 2);
        // Each background copy spans half the content width but the full height: a 400 by 300
        // sprite in an 800 by 600 area gets scale 1 horizontally and 2 vertically.
        scaleY = object.contentHeight / bgHeight;
        SpriteRenderer.drawSpriteById(954323560, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(954323560, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY(), true, 0, 1, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(1556806685, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
        // Decoration offsets are fixed distances multiplied by the global scale factor and by the
        // matching background scale, so they follow both resolution and widget size.
        SpriteRenderer.drawSpriteById(163635634, object.getAbsoluteX() + 6 * ConfigDefaults.scaleFactor * scaleX, object.getAbsoluteY() + 130 * ConfigDefaults.scaleFactor * scaleY, false, 0, 1, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(163635634, object.getAbsoluteX() + object.contentWidth - 150 * ConfigDefaults.scaleFactor * scaleX, object.getAbsoluteY() + object.contentHeight - 60 * ConfigDefaults.scaleFactor * scaleY, false, 0, 1, scaleX, scaleY);
    }

    @Override
    public String getKey() {
        return "MenuBackground";
    }
    
    public final MenuBackgroundStyle setup() {
        this.self();
        return this;
    }
}
