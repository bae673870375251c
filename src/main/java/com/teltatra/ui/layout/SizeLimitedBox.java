/*
 * Widget that enforces optional minimum and maximum sizes after each refresh by re-running layout
 * at the clamped size. When highlighted, its hide draws a translucent black layer over the whole
 * screen area before the parent hide runs.
 */
package com.teltatra.ui.layout;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.ui.Widget;
import com.teltatra.rfnative.rflib.GraphicsHelper;
import com.teltatra.rfnative.rflib.MathUtils;

public class SizeLimitedBox extends Widget {
    public boolean clampEnabled;
    public boolean highlighted;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    
    public static SizeLimitedBox create() {
        SizeLimitedBox result = new SizeLimitedBox();
        return result.init();
    }
    
    public final SizeLimitedBox init() {
        this.self();
        return this;
    }
    
    @Override
    public void layout(float newContentWidth, float newContentHeight, int newAlignH, int newAlignV, float containerWidth, float containerHeight, boolean force) {
        super.layout(newContentWidth, newContentHeight, newAlignH, newAlignV, containerWidth, containerHeight, force);
    }

    /**
     * Calls the parent layout directly with force set to true, keeping the current alignment.
     */
    public final void resizeTo(float w1, float h1) {
        super.layout(w1, h1, alignH, alignV, getPosX(), getPosY(), true);
    }
    
    @Override
    public void hide() {
        // dim the whole screen behind a highlighted box
        if (highlighted && view != null) {
            GraphicsHelper.setColor(0);
            // Alpha is 70% of the view's opacity and is put back to 1 afterwards, so later draws
            // are not faded.
            GraphicsHelper.setAlpha(view.opacity * 0.7f);
            GraphicsHelper.fillRect(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
            GraphicsHelper.setAlpha(1.0f);
        }
        super.hide();
    }

    @Override
    public void refresh(boolean force) {
        super.refresh(force);
        // Grows each dimension up to its minimum. For example, width 80 and height 50 with
        // minWidth 100 and minHeight 0 resize to 100 by 50.
        if (width < minWidth || height < minHeight) {
            resizeTo(
                    MathUtils.maxIntFloat(minWidth, width),
                    MathUtils.maxIntFloat(minHeight, height));
        }
        // The upper limit applies only when both maxima are positive; if either one is 0, neither
        // dimension is capped.
        if ((maxWidth > 0) && (maxHeight > 0)) {
            if (width > maxWidth || height > maxHeight) {
                resizeTo(
                        MathUtils.minFloat(maxWidth, width),
                        MathUtils.minFloat(maxHeight, height));
            }
        }
    }
}
