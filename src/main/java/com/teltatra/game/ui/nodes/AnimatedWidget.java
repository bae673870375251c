/*
 * Slides a wrapper node in from one side of the view and back out again, driven by the fade-in and
 * fade-out calls. The first layoutTo stores the laid-out offset as the resting position.
 * startFadeIn and startFadeOut build a Tween between that position and an off position chosen by
 * direction. update advances the tween in phases 0 and 2, writes its value into the X or Y shift,
 * and drops the tween once it arrives. startFadeIn therefore relies on layoutTo having run, since
 * startX and startY stay 0 until then.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.math.Tween;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.ui.style2.WrapperNode;

public class AnimatedWidget extends WrapperNode {
    /**
     * 0 and 1 slide along X and 2 and 3 along Y; any other value leaves the fade calls without a
     * tween.
     */
    public int direction;
    /**
     * The running slide, or null when there is none or the last one has arrived.
     */
    public Tween tween;
    /**
     * Stays true after the first layoutTo, so later layouts never move the stored rest position.
     */
    public boolean initialized;
    public float startX;
    public float startY;

    public static AnimatedWidget create() {
        return new AnimatedWidget().initAnimatedWidget();
    }

    public final AnimatedWidget initAnimatedWidget() {
        initWrapper();
        return this;
    }

    public void layoutTo(float startX, float startY, float positionWidth, float positionHeight) {
        super.layoutTo(startX, startY, positionWidth, positionHeight);
        // Remember the laid-out resting position once for the slide animations.
        if (!this.initialized) {
            this.startX = getOffsetX();
            this.startY = getOffsetY();
            this.initialized = true;
        }
    }

    public void update() {
        // The tween only moves in phases 0 and 2, so during phase 1 the shift keeps the value the
        // last tween left.
        if ((this.phase == 0 || this.phase == 2) && this.tween != null) {
            this.tween.update();
            if (this.direction == 0 || this.direction == 1) {
                setShiftX(this.tween.currentValue);
            } else {
                setShiftY(this.tween.currentValue);
            }
            // Clearing the tween here stops later frames from writing the shift again.
            if (this.tween.isAt(0.001f)) {
                this.tween = null;
            }
        }
        super.update();
    }

    public void startFadeIn(boolean immediate) {
        super.startFadeIn(immediate);
        // A zero fade time skips the slide and snaps straight to the rest position on both axes.
        if (this.fadeInTime == 0.0f) {
            setShiftX(this.startX);
            setShiftY(this.startY);
            return;
        }
        switch (this.direction) {
            case 0:
                // Direction 0 slides in from DeviceInfo.pendingCount to startX, while direction 1
                // comes from minus the content width, beyond the leading edge.
                this.tween = Tween.create(DeviceInfo.pendingCount, this.startX, this.fadeInTime, 7);
                return;
            case 1:
                this.tween = Tween.create(-this.contentWidth, this.startX, this.fadeInTime, 7);
                return;
            case 2:
                this.tween = Tween.create(-this.contentHeight, this.startY, this.fadeInTime, 7);
                return;
            case 3:
                this.tween = Tween.create(DeviceInfo.lastStatus, this.startY, this.fadeInTime, 7);
                return;
            default:
                return;
        }
    }

    public void startFadeOut(boolean immediate) {
        super.startFadeOut(immediate);
        if (this.fadeOutTime == 0.0f) {
            setShiftX(this.startX);
            setShiftY(this.startY);
            return;
        }
        switch (this.direction) {
            case 0:
                // Fading out starts from the current absolute position, not from startX, so a
                // slide cut short by a fade-in carries on from where it is.
                this.tween = Tween.create(getAbsoluteX(), DeviceInfo.pendingCount, this.fadeOutTime, 7);
                return;
            case 1:
                this.tween = Tween.create(getAbsoluteX(), -this.contentWidth, this.fadeOutTime, 7);
                return;
            case 2:
                this.tween = Tween.create(getAbsoluteY(), -this.contentHeight, this.fadeOutTime, 7);
                return;
            case 3:
                this.tween = Tween.create(getAbsoluteY(), DeviceInfo.lastStatus, this.fadeOutTime, 7);
                return;
            default:
                return;
        }
    }
}
