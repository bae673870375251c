/*
 * Runs a slider whose value in [0, 1] is set by dragging. A press inside the content box starts a
 * drag that lasts across frames until a release anywhere. Each drag position is mapped onto the
 * slider's axis and clamped. On release, onExitScripts run and dragging ends. update reloads value
 * from valueName only when no drag or release is found, so a bound expression does not fight the
 * finger.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.TouchTracker;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SliderStyle extends Widget {
    /**
     * Stays true after a press inside the slider until a release is seen.
     */
    public boolean dragging;
    /**
     * 0 is horizontal, and any other value is vertical.
     */
    public int orientation;
    public float value;
    public String valueName;

    public static SliderStyle create() {
        return new SliderStyle().initSliderStyle();
    }

    public final SliderStyle initSliderStyle() {
        initDefaults();
        return this;
    }

    public String getDefaultScript() {
        return "DefaultUISliderStyle";
    }

    /**
     * An empty override, so scripts run only on release, from applyEvent.
     */
    public void applyEventScripts(PageSwipeHandler event) {
    }

    public void applyEvent(PageSwipeHandler event) {
        super.applyEvent(event);
        int pressed = TouchTracker.findPressedAt(getAbsoluteX(), getAbsoluteY(), this.contentWidth, this.contentHeight);
        if (pressed != -1) {
            this.dragging = true;
        }
        if (this.dragging) {
            // Drags are searched across the whole region from 0,0 to DeviceInfo.pendingCount and
            // DeviceInfo.lastStatus, so the finger may leave the slider mid-drag.
            int index = TouchTracker.findDraggedAt(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
            if (index != -1) {
                // Value runs left to right, or bottom to top when vertical.
                if (this.orientation == 0) {
                    // Example: absoluteX 50, width 200 and a touch at x 150 give 0.5, and a touch
                    // at 300 gives 1.25, which is clamped to 1.
                    this.value = (TouchTracker.getPointX(index) - getAbsoluteX()) / this.contentWidth;
                } else {
                    // Inverted, so the top edge gives 1 and the bottom edge gives 0.
                    this.value = 1.0f - ((TouchTracker.getPointY(index) - getAbsoluteY()) / this.contentHeight);
                }
                this.value = MathUtils.clampFloat(this.value, 0.0f, 1.0f);
            }
            index = TouchTracker.findReleasedAt(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
            if (index != -1) {
                applyScripts(this.onExitScripts, index, event);
                this.dragging = false;
            }
        }
    }

    public void update() {
        int index = TouchTracker.findDraggedAt(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
        // Skipped while a finger is dragging or releasing, and also when valueName is empty.
        if (TouchTracker.findReleasedAt(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus) == -1 && index == -1 && !StringUtils.isEmpty(this.valueName)) {
            this.value = resolveFloat(this.valueName);
        }
        super.update();
    }
}
