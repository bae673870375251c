package com.teltatra.ui.style2;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.TouchTracker;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.a.h.pages.ScissorStack;
import com.teltatra.a.h.pages.ScrollModel;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * Wraps one child and scrolls it by offsetX/offsetY, with a ScrollModel driving each axis.
 * contentWidth2/contentHeight2 hold the child's measured size, and contentWidth/contentHeight the
 * visible area.
 */
public class ScrollContainer
extends WrapperNode {
    static public ScrollContainer createScrollContainer() {
        ScrollContainer obj = new ScrollContainer();
        return obj.initScrollContainer();
    }

    public float offsetX;
    public float offsetY;

    /**
     * A bar is needed only when scrolling is enabled on that axis and the child is larger than the
     * visible area.
     */
    public final boolean needsVerticalBar() {
        return scrollVertical && contentHeight2 > contentHeight;
    }

    public final boolean needsHorizontalBar() {
        return scrollHorizontal && contentWidth2 > contentWidth;
    }

    // Minimum movement per frame that still counts as scrolling
    static public float scrollThreshold() {
        // Scaled by the config scale factor: 0.2 at factor 1, 0.4 at factor 2.
        return 0.2f * ConfigDefaults.scaleFactor;
    }

    @Override public void applyEvent(PageSwipeHandler swiper) {
        // Shift the child by the current scroll offset while the event is applied...
        if (child != null) {
            child.setShiftX(child.getOffsetX() + offsetX);
            child.setShiftY(child.getOffsetY() + offsetY);
        }

        // Events reach the child at its scrolled position. The shift removed below must use the
        // same offsets, or the child drifts by the offset on every call.
        super.applyEvent(swiper);

        // Then undo the transform before anything else gets applied...
        if (child != null) {
            child.setShiftX(child.getOffsetX() - offsetX);
            child.setShiftY(child.getOffsetY() - offsetY);
        }

        // Track touches ourselves unless the child is already dragging, and only when there is something to scroll
        if ((child == null || !child.canHaveChildren()) && (needsHorizontalBar() || needsVerticalBar())) {
            // Both indices are looked up on every event, and -1 means no matching touch.
            int draggedIndex = TouchTracker.findDraggedAt(0f, 0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
            int releasedIndex = TouchTracker.findReleasedAt(0f, 0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);

            // Enter: apply initial drag...
            if (swiper.enterPageId != -1) {
                anchorX = TouchTracker.getPointX(swiper.enterPageId);
                anchorY = TouchTracker.getPointY(swiper.enterPageId);

                if (verticalBar != null) verticalBar.beginDrag(TouchTracker.getPointY(swiper.enterPageId));
                if (horizontalBar != null) horizontalBar.beginDrag(TouchTracker.getPointX(swiper.enterPageId));

                animating = true;
                settled = false;
                // update() counts this down while not focused and ends the drag on the bars when
                // it reaches zero. Each drag event refills it.
                animationTime = animationDuration;
                pressTime = FrameTimer.totalTime;
            }

            // Drag: let the scroll models follow the touch and restart the settle timer...
            else if (animating && draggedIndex != -1) {
                anchorX = TouchTracker.getPointX(draggedIndex);
                anchorY = TouchTracker.getPointY(draggedIndex);

                if (verticalBar != null) verticalBar.drag(TouchTracker.getPointY(draggedIndex));
                if (horizontalBar != null) horizontalBar.drag(TouchTracker.getPointX(draggedIndex));

                animationTime = animationDuration;
            }
            // Release: end the drag on the scroll models...
            else if (animating && releasedIndex != -1) {
                anchorX = TouchTracker.getPointX(releasedIndex);
                anchorY = TouchTracker.getPointY(releasedIndex);

                if (verticalBar != null) verticalBar.endDrag(TouchTracker.getPointY(releasedIndex));
                if (horizontalBar != null) horizontalBar.endDrag(TouchTracker.getPointX(releasedIndex));

                animating = false;

                releaseTime = FrameTimer.totalTime;
            }
            // Release without an active drag...
            else if (releasedIndex != -1) {
                animating = false;
            }
            // Any release clears scrolling, even one that arrives outside a tracked drag.
            if (releasedIndex != -1) {
                scrolling = false;
            }
        }
    }

    @Override public void applyEventScripts(PageSwipeHandler swiper) {

    }

    @Override public void layoutTo(float x, float y, float width, float height) {
        super.layoutTo(x, y, width, height);

        // When laying out child, advertise that we accept an unbounded
        // width or height in the scroll directions so the child expands as far as it wants.
        if (child != null) {
            // Float.MAX_VALUE lets the child grow without limit along a scrolled axis. The other
            // axis stays bounded by our size.
            float w = (scrollHorizontal) ? Float.MAX_VALUE : width;
            float h = (scrollVertical) ? Float.MAX_VALUE : height;
            child.layoutTo(x, y, w, h);
        }

        setPosX(x);
        setPosY(y);
        // Every layout resets the offsets to 0 and rebuilds or adjusts the bars from the latest
        // measured sizes.
        updateScrollBars(false);
    }

    @Override public void update() {
        super.update();

        // A focused container skips the settle countdown and all offset updates.
        if (!isFocused()) {
            if (!settled) {
                animationTime -= FrameTimer.smoothedDelta;

                // With animationDuration 0.5 and a smoothedDelta of 0.016 per frame, the drag ends
                // after 32 frames without a drag event.
                if (animationTime <= 0.0f) {
                    if (horizontalBar != null) {
                        horizontalBar.endDrag(anchorX);
                    }
                    if (verticalBar != null) {
                        verticalBar.endDrag(anchorY);
                    }
                    settled = true;
                    animating = false;
                }
            }

            // The bars are not advanced while the child reports that it is itself mid-scroll.
            if (child == null || !child.canHaveChildren()) {
                if (needsVerticalBar()) {
                    if (verticalBar != null) {
                        verticalBar.update();
                        // The offset is the negated model position, so a larger position moves the
                        // content up or left.
                        float newY = -verticalBar.getPosition();
                        scrolling = MathUtils.absFloat(newY - offsetY) > scrollThreshold();
                        offsetY = newY;
                    }
                }
                if (needsHorizontalBar()) {
                    if (horizontalBar != null) {
                        horizontalBar.update();
                        float newX = -horizontalBar.getPosition();
                        // When both axes scroll, this overwrites the vertical result, so scrolling
                        // reflects only horizontal movement.
                        scrolling = (MathUtils.absFloat(newX - offsetX) > scrollThreshold());
                        offsetX = newX;
                    }
                }
            }
        }
    }

    @Override public void measure(float width, float height) {
        super.measure(width, height);

        // A focused container measures as zero size and leaves the content sizes unchanged.
        if (isFocused()) {
            this.width = 0.0f;
            this.height = 0.0f;
        }
        else if (child != null) {
            float d = Float.MAX_VALUE;
            float w = (scrollHorizontal) ? d : width;
            float h = (scrollVertical) ? d : height;

            // Pass indefinite width or height constraints to child, if appropriate to
            // the direction of scroll...
            child.measure(w, h);

            // Init content area...
            contentWidth2 = child.width;
            contentHeight2 = child.height;
        }
        else {
            contentWidth2 = 0f;
            contentHeight2 = 0f;
        }
    }

    @Override public void reset() {
        super.reset();
        // forcing recreates both bars, which drops their current positions.
        updateScrollBars(true);
        refreshAll(false, true, true);
    }

    @Override public void draw(boolean test) {
        // If we're not scrolling, be sure to not clip any odd regions...
        if (!(needsHorizontalBar() || needsVerticalBar())) {
            super.draw(test);
        }
        else {
            // Modify clip and offset based on our current scroll...
            ScissorStack.applyClip((int)getAbsoluteX(), (int)getAbsoluteY(), (int)contentWidth, (int)contentHeight);

            // Just push/pop offset...
            child.setShiftX(child.getOffsetX() + offsetX);
            child.setShiftY(child.getOffsetY() + offsetY);

            // Apply drawing...
            super.draw(test);

            // Return to normal "layout" position
            child.setShiftX(child.getOffsetX() - offsetX);
            child.setShiftY(child.getOffsetY() - offsetY);

            // pop scissor clip
            ScissorStack.popClip();
        }
    }

    /**
     * Reports only vertical scrolling. BoxLayout uses this to decide whether to fill the available
     * height.
     */
    @Override public boolean isScrollable() {
        return scrollVertical;
    }

    /**
     * Reports only horizontal scrolling. BoxLayout uses this to decide whether to fill the
     * available width.
     */
    @Override public boolean isClipping() {
        return scrollHorizontal;
    }

    /**
     * True only while a drag is active and movement exceeds the threshold. A parent container
     * tests this on its child to stand aside.
     */
    @Override public boolean canHaveChildren() {
        return scrolling && animating;
    }

    public final void updateScrollBars(boolean forcing) {
        animating = false;

        // Reset offsets to 0, in case our content size has changed to make the current offset invalid...
        offsetY = 0f;
        offsetX = 0f;

        // Content 800 in a viewport of 500 gives 300, the largest scroll position. A value of zero
        // or less means no bar is created or adjusted for that axis.
        float contentAreaWidth = contentWidth2 - contentWidth;
        float contentAreaHeight = contentHeight2 - contentHeight;

        // If we need a horizontal bar...
        if (contentAreaWidth > 0f) {
            // Create a bar if there is none yet, or when forced...
            if (horizontalBar == null || forcing) {
                horizontalBar = ScrollModel.create(0f, contentAreaWidth, 1);
            }
            // Content size changed: adjust the existing bar according to barMode...
            else if (MathUtils.absFloat(horizontalBar.maxPosition - contentAreaWidth) > 0.1f) {
                // If max was 300 and is now 350, newOffset is 50. Mode 1 moves the position +50,
                // and mode 2 moves it -50.
                float newOffset = contentAreaWidth - horizontalBar.maxPosition;
                switch (barMode) {
                    case 1:
                        horizontalBar.maxPosition = contentAreaWidth;
                        horizontalBar.snapTo(horizontalBar.getPosition() + newOffset);
                        break;
                    case 2:
                        horizontalBar.maxPosition = contentAreaWidth;
                        horizontalBar.snapTo(horizontalBar.getPosition() - newOffset);
                        break;
                    default:
                        horizontalBar = ScrollModel.create(0f, contentAreaWidth, 1);
                        break;
                }
                // barMode applies to a single adjustment and then reverts to recreate.
                barMode = 0;
            }
        }

        // If we need a vertical bar...
        if (contentAreaHeight > 0f) {
            // Create a bar if there is none yet, or when forced...
            if (verticalBar == null || forcing) {
                verticalBar = ScrollModel.create(0f, contentAreaHeight, 1);
            }
            // Content size changed: adjust the existing bar according to barMode...
            else if (MathUtils.absFloat(verticalBar.maxPosition - contentAreaHeight) > 0.1f) {
                float newOffset = contentAreaHeight - verticalBar.maxPosition;
                switch (barMode) {
                    case 1:
                        verticalBar.maxPosition = contentAreaHeight;
                        verticalBar.snapTo(verticalBar.getPosition() + newOffset);
                        break;
                    case 2:
                        verticalBar.maxPosition = contentAreaHeight;
                        verticalBar.snapTo(verticalBar.getPosition() - newOffset);
                        break;
                    default:
                        verticalBar = ScrollModel.create(0f, contentAreaHeight, 1);
                        break;
                }
                barMode = 0;
            }
        }
    }

    public final ScrollContainer initScrollContainer() {
        this.initWrapper();
        return this;
    }

    public ScrollModel verticalBar;
    public ScrollModel horizontalBar;

    public float contentWidth2;
    public float contentHeight2;
    public boolean scrollHorizontal;
    public boolean scrollVertical;

    public float anchorX;
    public float anchorY;
    public double pressTime;
    public double releaseTime;

    /**
     * maxFloat(0.5f, 0.0f) is always 0.5.
     */
    public float animationTime = MathUtils.maxFloat(0.5f, 0.0f);
    public float animationDuration = MathUtils.maxFloat(0.5f, 0.0f);
    public boolean settled = true;

    // 1 / 2 = shift the current position with the content size change (up / down),
    // anything else recreates the bar
    public int barMode;
    public boolean animating;
    public boolean scrolling;
}
