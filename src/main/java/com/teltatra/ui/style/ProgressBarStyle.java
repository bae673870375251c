/*
 * Draw handler for a progress bar. It reads a percentage from the icon node and eases an
 * interpolator toward it. It draws the background sprite stretched over the content area, then the
 * fill sprite clipped to the eased fraction of the width, and restores the saved clip afterwards.
 */
package com.teltatra.ui.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.math.Interpolator;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.ui.style2.Icon;
import com.teltatra.rfnative.rflib.Renderer;

public class ProgressBarStyle extends Handler {
    public int imageWidth;
    public Interpolator progressAnimator;
    /**
     * imageWidth and imageHeight cache the background sprite size; both start at 0 and are fetched
     * again while either one is 0.
     */
    public int imageHeight;
    
    public ProgressBarStyle() {
        super();
        progressAnimator = Interpolator.create(0.0f, 10, 0);
        imageHeight = 0;
    }

    public static ProgressBarStyle create() {
        ProgressBarStyle result = new ProgressBarStyle();
        return result.setup();
    }
    
    @Override
    public void update(Widget object) {
        progressAnimator.update();
        Icon icon = (Icon) object;
        float progress;
        // A resourceId of -1 means the percentage is resolved from source; any other value is the
        // percentage itself, so 45 gives 0.45.
        if (icon.resourceId == -1) {
            progress = icon.resolveInt(icon.source) / 100.0f;
        } else {
            progress = icon.resourceId / 100.0f;
        }
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = SpriteRenderer.getSpriteX(99568064);
            imageHeight = SpriteRenderer.getSpriteY(99568064);
        }
        float scaleX = object.contentWidth / imageWidth;
        float scaleY = object.contentHeight / imageHeight;
        int clipX = Renderer.getClipX();
        int clipY = Renderer.getClipY();
        int clipW = Renderer.getClipWidth();
        int clipH = Renderer.getClipHeight();
        SpriteRenderer.drawSpriteById(99568064, object.getAbsoluteX(), object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
        progressAnimator.moveTo(progress);
        // The fill width is truncated: an eased value of 0.45 on a 200-wide bar clips to 90. At 0
        // the fill draw is skipped.
        int width = (int) (progressAnimator.getCurrent() * object.contentWidth);
        int height = (int) object.contentHeight;
        if (width > 0 && height > 0) {
            Renderer.setClip((int) object.getAbsoluteX(), (int) object.getAbsoluteY(), width, height);
            SpriteRenderer.drawSpriteById(-582343487, object.getAbsoluteX(), object.getAbsoluteY(), false, 0, 1, scaleX, scaleY);
            Renderer.setClip(clipX, clipY, clipW, clipH);
        }
    }

    @Override
    public String getKey() {
        return "ProgressBarSmall";
    }
    
    public final ProgressBarStyle setup() {
        this.self();
        return this;
    }
}
