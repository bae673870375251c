/*
 * Draw handler for a nine-slice dialog frame: four corner sprites at scale 1, four edge sprites
 * stretched along one axis, and a center sprite stretched along both, all greyed when the widget
 * is disabled. The border size is taken from the center sprite and cached in borderX and borderY,
 * and it is fetched again while either one is 0.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.Renderer;

public class StandardDialogStyle extends Handler {
    public float borderX;
    public float borderY;
    
    public StandardDialogStyle() {
        super();
    }
    
    public static StandardDialogStyle create() {
        StandardDialogStyle result = new StandardDialogStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        float width;
        float height;
        if (borderX == 0 || borderY == 0) {
            borderX = SpriteRenderer.getSpriteX(354122266);
            borderY = SpriteRenderer.getSpriteY(354122266);
        }
        // Here width and height are scale factors that count the interior size in border units: a
        // 300-wide area with a 50 border gives (300 - 100) / 50 = 4, so the 50-wide center piece
        // drawn at that scale spans the 200 between the corners.
        width = (object.contentWidth - borderX * 2) / borderX;
        height = (object.contentHeight - borderY * 2) / borderY;
        if (object.isDisabled()) {
            Renderer.setTint(0x999999);
        }
        // corners, then stretched edges, then the stretched center
        SpriteRenderer.drawSpriteById(-2011669385, object.getAbsoluteX(), object.getAbsoluteY(), false, 0, 1, 1, 1);
        SpriteRenderer.drawSpriteById(959448922, object.getAbsoluteX() + object.contentWidth, object.getAbsoluteY(), false, 0, 1, 1, 1);
        SpriteRenderer.drawSpriteById(1475120087, object.getAbsoluteX(), object.getAbsoluteY() + object.contentHeight, false, 0, 1, 1, 1);
        SpriteRenderer.drawSpriteById(-281456539, object.getAbsoluteX() + object.contentWidth, object.getAbsoluteY() + object.contentHeight, false, 0, 1, 1, 1);
        // The top and bottom edges start one border in from the left and stretch horizontally; the
        // left and right edges start one border down and stretch vertically.
        SpriteRenderer.drawSpriteById(258575402, object.getAbsoluteX() + borderX, object.getAbsoluteY(), false, 0, 1, width, 1);
        SpriteRenderer.drawSpriteById(2021408090, object.getAbsoluteX(), object.getAbsoluteY() + borderY, false, 0, 1, 1, height);
        SpriteRenderer.drawSpriteById(2082422606, object.getAbsoluteX() + object.contentWidth, object.getAbsoluteY() + borderY, false, 0, 1, 1, height);
        SpriteRenderer.drawSpriteById(-1176917952, object.getAbsoluteX() + borderX, object.getAbsoluteY() + object.contentHeight, false, 0, 1, width, 1);
        SpriteRenderer.drawSpriteById(354122266, object.getAbsoluteX() + borderX, object.getAbsoluteY() + borderY, false, 0, 1, width, height);
        Renderer.setTint(0xffffff);
    }

    @Override
    public String getKey() {
        return "StandardDialog";
    }
    
    public final StandardDialogStyle setup() {
        this.self();
        return this;
    }
}
