/*
 * Slides a body (child) out from a handle (content) in one of four directions. measure sizes the
 * panel as handle plus body along the slide axis, sets offset and saves it as restPosition.
 * layoutTo places the handle at the aligned start and the body shifted by offset. toggle tweens
 * offset between half the handle size and restPosition. update feeds each tween value into offset
 * and re-runs layout. draw clips the body to the area beside the handle, then draws the handle on
 * top. content must be set before measure, layoutTo, update or draw.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.math.Tween;
import com.teltatra.collections.TouchTracker;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.ui.style2.WrapperNode;
import com.teltatra.rfnative.rflib.Renderer;

public class SlidingPanel extends WrapperNode {
    /**
     * The handle widget, laid out at the aligned origin and drawn after the clipped body.
     */
    public Widget content;
    public int direction;
    /**
     * 0 is collapsed and 1 is expanded, and toggle switches between them.
     */
    public int expanded;
    /**
     * The current shift of the body along the slide axis, moved by the tween.
     */
    public float offset;
    /**
     * The offset computed by measure, which is the target when collapsing.
     */
    public float restPosition;
    public Tween tween;

    public static SlidingPanel create() {
        return new SlidingPanel().initSlidingPanel();
    }

    public final SlidingPanel initSlidingPanel() {
        super.initWrapper();
        this.expanded = 0;
        this.offset = 0.0f;
        return this;
    }

    public void applyEvent(PageSwipeHandler event) {
        // Touches that are already locked are ignored, as are all events while the panel is hidden
        // or disabled.
        if (!event.touchLocked && !isHidden() && !isDisabled()) {
            PageSwipeHandler.handleSwipe(event, this.content);
            if (event.dragPageId != -1) {
                float x = TouchTracker.getPointX(event.dragPageId);
                float y = TouchTracker.getPointY(event.dragPageId);
                // The bounds test is strict, so a touch exactly on the handle's edge does not
                // count. A hit toggles the panel and locks the touch before the children see it.
                if (x > this.content.getAbsoluteX() && x < this.content.getAbsoluteX() + this.content.contentWidth && y > this.content.getAbsoluteY() && y < this.content.getAbsoluteY() + this.content.contentHeight) {
                    toggle();
                    event.lockTouch();
                    return;
                }
            }
            // Otherwise the children get the event, and if one of them locks the touch the panel
            // toggles as well.
            super.applyEvent(event);
            if (event.touchLocked) {
                toggle();
            }
        }
    }

    public void layoutTo(float startX, float startY, float positionWidth, float positionHeight) {
        // Alignment 2 centres and 3 aligns to the end; for example positionHeight 100, height 40
        // and alignment 2 add 30 to startY.
        if (this.verticalAlign == 2) {
            startY += (positionHeight - this.height) / 2.0f;
        } else if (this.verticalAlign == 3) {
            startY += positionHeight - this.height;
        }
        if (this.horizontalAlign == 2) {
            startX += (positionWidth - this.width) / 2.0f;
        } else if (this.horizontalAlign == 3) {
            startX += positionWidth - this.width;
        }
        // The handle ignores offset, so only the body moves.
        this.content.layoutTo(startX, startY, this.width, this.height);
        // Directions 0 and 1 shift along X, and every other direction shifts along Y.
        if (this.direction == 1 || this.direction == 0) {
            super.layoutTo(this.offset + startX, startY, this.width, this.height);
        } else {
            super.layoutTo(startX, this.offset + startY, this.width, this.height);
        }
    }

    public void update() {
        super.update();
        this.content.update();
        if (this.tween != null) {
            this.tween.update();
            this.offset = this.tween.currentValue;
            if (this.tween.isAt(0.001f)) {
                this.tween = null;
            }
            // The refresh re-runs layout so the new offset reaches the body on the same frame.
            refreshAll(false, true, true);
        }
    }

    public void measure(float positionWidth, float positionHeight) {
        if (this.content != null) {
            this.content.measure(positionWidth, positionHeight);
        }
        // The body gets the width that is left after the handle.
        super.measure(positionWidth - this.content.width, positionHeight);
        switch (this.direction) {
            case 0:
                this.width = this.content.width + this.child.width;
                this.height = this.content.height;
                // Example: handle width 40 and body width 160 give a width of 200 and an offset of
                // -160, so the body starts tucked behind the handle.
                this.offset = (-this.width) + this.content.width;
                break;
            case 1:
                this.width = this.content.width + this.child.width;
                this.height = this.content.height;
                this.offset = this.width - this.content.width;
                break;
            case 2:
                this.width = this.content.width;
                this.height = this.content.height + this.child.height;
                this.offset = this.height - this.content.height;
                // Direction 2 marks itself expanded and starts a tween at once, and every measure
                // call restarts that tween and resets restPosition.
                this.expanded = 1;
                this.tween = Tween.create(this.offset, (-this.content.height) / 2.0f, 0.5f, 7);
                break;
            case 3:
                this.width = this.content.width;
                this.height = this.content.height + this.child.height;
                this.offset = (-this.height) + this.content.height;
                break;
        }
        this.restPosition = this.offset;
    }

    public void draw(boolean parentAlive) {
        if (!isHidden()) {
            if (this.child != null) {
                int x = 0;
                int y = 0;
                int width = 0;
                int height = 0;
                // Clip the sliding body to the area beside the handle.
                switch (this.direction) {
                    case 0:
                        // Example for direction 0: handle x 10, handle width 40 and panel width
                        // 200 give a clip from x 50 that is 160 wide.
                        x = (int) (this.content.getAbsoluteX() + this.content.contentWidth);
                        y = (int) this.content.getAbsoluteY();
                        width = (int) (this.contentWidth - this.content.contentWidth);
                        height = (int) this.contentHeight;
                        break;
                    case 1:
                        x = (int) ((this.content.getAbsoluteX() - this.contentWidth) + this.content.contentWidth);
                        y = (int) this.content.getAbsoluteY();
                        width = (int) (this.contentWidth - this.content.contentWidth);
                        height = (int) this.contentHeight;
                        break;
                    case 2:
                        x = (int) this.content.getAbsoluteX();
                        y = (int) ((this.content.getAbsoluteY() - this.contentHeight) + this.content.contentHeight);
                        width = (int) this.contentWidth;
                        height = (int) (this.contentHeight - this.content.contentHeight);
                        break;
                    case 3:
                        x = (int) this.content.getAbsoluteX();
                        y = (int) (this.content.getAbsoluteY() + this.content.contentHeight);
                        width = (int) this.contentWidth;
                        height = (int) (this.contentHeight - this.content.contentHeight);
                        break;
                }
                // The clip is set only when the area is positive; otherwise the body draws
                // unclipped, and resetClip runs in both cases.
                if (width > 0 && height > 0) {
                    Renderer.setClip(x, y, width, height);
                }
                super.draw(false);
                Renderer.resetClip();
            }
            this.content.draw(parentAlive);
        }
    }

    public final void toggle() {
        float target;
        // The sound plays on every toggle, both when expanding and when collapsing.
        AmbientSoundController.getInstance().playSound(-1461644843);
        if (this.expanded == 0) {
            this.expanded = 1;
            switch (this.direction) {
                case 0:
                default:
                    // The expand target is half the handle size, with the sign chosen by
                    // direction; unknown directions use the case 0 value.
                    target = this.content.contentWidth / 2.0f;
                    break;
                case 1:
                    target = (-this.content.contentWidth) / 2.0f;
                    break;
                case 2:
                    target = (-this.content.contentHeight) / 2.0f;
                    break;
                case 3:
                    target = this.content.contentHeight / 2.0f;
                    break;
            }
            this.tween = Tween.create(this.offset, target, 0.5f, 7);
            return;
        }
        this.expanded = 0;
        // Collapsing tweens back to restPosition and uses mode 6 instead of 7.
        this.tween = Tween.create(this.offset, this.restPosition, 0.5f, 6);
    }
}
