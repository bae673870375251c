/*
 * Draw handler that fills a widget's content area with four copies of one background sprite, all
 * placed at the horizontal center. Two copies sit at the top edge and two at the bottom edge; each
 * pair is drawn once with the boolean flag off and once with it on, and the bottom pair passes 0.5
 * as the fifth argument.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;

public class FullScreenMenuBackgroundStyle extends Handler {
    public float scaleX;
    public float scaleY;
    
    public FullScreenMenuBackgroundStyle() {
        super();
        scaleX = 0;
        scaleY = 0;
    }
    
    public static FullScreenMenuBackgroundStyle create() {
        FullScreenMenuBackgroundStyle result = new FullScreenMenuBackgroundStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        int bg = 1871300696;
        int bgWidth = SpriteRenderer.getSpriteX(bg);
        int bgHeight = SpriteRenderer.getSpriteY(bg);
        // Each copy is scaled to half the content size: a 200 by 150 sprite in an 800 by 600 area
        // gets scale 2 on both axes and covers 400 by 300. The fields keep the values from the
        // last call.
        scaleX = object.contentWidth / (bgWidth * 2);
        scaleY = object.contentHeight / (bgHeight * 2);
        SpriteRenderer.drawSpriteById(bg, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(bg, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY(), true, 0, 1, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(bg, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY() + object.contentHeight, false, 0.5f, 1, scaleX, scaleY);
        SpriteRenderer.drawSpriteById(bg, object.getAbsoluteX() + object.contentWidth / 2, object.getAbsoluteY() + object.contentHeight, true, 0.5f, 1, scaleX, scaleY);
    }

    @Override
    public String getKey() {
        return "FullScreenMenuBackground";
    }
    
    public final FullScreenMenuBackgroundStyle setup() {
        this.self();
        return this;
    }
}
