/*
 * Arranges children in runs along one axis and starts a new run whenever the next child would
 * overflow the available length. measure sizes the container from the widest run and the summed
 * run thicknesses; layoutTo repeats the same break test and hands each run to layoutRun, which
 * places children side by side. The AxisPair fields are scratch state that each pass overwrites.
 */
package com.teltatra.ui.style2;

import com.teltatra.rfnative.rflib.MathUtils;

public class FlowLayout extends BoxLayout {

    public AxisPair rowStart = AxisPair.create();
    public AxisPair rowEnd = AxisPair.create();
    public AxisPair itemSpan = AxisPair.create();
    public AxisPair nextSpan = AxisPair.create();
    public AxisPair cellSpan = AxisPair.create();
    public float maxHeight;
    public float maxWidth;

    public FlowLayout() {
        super();
    }

    /**
     * True only when a is larger than b by at least epsilon, so rounding noise never forces a
     * break; exceeds(100.5f, 100f, 0.0000001f) is true, and equal values give false.
     */
    public static boolean exceeds(float a, float b, float epsilon) {
        return a > b && MathUtils.absFloat(a - b) >= epsilon;
    }

    public static FlowLayout create() {
        return new FlowLayout().resetDefaults();
    }//endof create method

    // lays out children [start, end) as one run; orientation 0 runs along x
    public final void layoutRun(float startR, float rH, int start, int end, boolean checkBounds, float bounds, float innerX, float innerY) {
        // rW is the running offset along the run; startR is the fixed cross offset of the whole
        // run, so x and y swap roles when orientation is not 0.
        float rW = 0;
        boolean horz = orientation == 0;
        for (int l = start; l < end; l++) {
            Widget child = children.get(l);
            cellSpan.init(orientation, child.width, child.height);
            // With a bound every cell takes the fixed length, otherwise the child's own span; all
            // cells share the run thickness rH.
            float cellW = (checkBounds) ? bounds : cellSpan.first;
            float cellH = rH;
            child.layoutTo(innerX + (horz ? rW : startR), innerY + (horz ? startR : rW), horz ? cellW : cellH, horz ? cellH : cellW);
            rW += cellW;
        }
    }

    @Override
    public void layoutTo(float innerX, float innerY, float stretchW, float stretchH) {

        // rowStart tracks the current run's used length (first) and thickness (second);
        // rowEnd.first is the length available along the run.
        rowStart.init(orientation, 0, 0);
        rowEnd.init(orientation, stretchW, stretchH);

        float maxW = maxWidth;
        float maxH = maxHeight;

        // resetDefaults sets maxWidth and maxHeight to -1, meaning no fixed cell size.
        boolean checkBounds = orientation == 0 ? maxW > 0 : maxH > 0;
        float boundX = orientation == 0 ? maxW : maxH;

        int start = 0;
        float rH = 0;

        int childCount = children.getSize();

        for (int i = 0; i < childCount; i++) {
            Widget child = children.get(i);
            if (child != null) {

                float cellW = maxW > 0 ? maxW : child.width;
                float cellH = maxH > 0 ? maxH : child.height;
                itemSpan.init(orientation, cellW, cellH);

                // With 100 available and spans 40, 40, 40, the third child would bring the run to
                // 120, so children 0 and 1 are placed and child 2 opens the next run.
                if (exceeds(rowStart.first + itemSpan.first, rowEnd.first, 0.0000001f)) {

                    layoutRun(rH, rowStart.second, start, i, checkBounds, boundX, innerX, innerY);

                    rH += rowStart.second;
                    rowStart.init(itemSpan.axis, itemSpan.getPrimary(), itemSpan.getSecondary());

                    // A child longer than the whole available length is placed alone, and the next
                    // run starts empty.
                    if (exceeds(itemSpan.first, rowEnd.first, 0.0000001f)) {
                        start = i + 1;
                        layoutRun(rH, itemSpan.second, i, start, checkBounds, boundX, innerX, innerY);
                        rH += itemSpan.second;
                        rowStart.init(orientation, 0, 0);
                    } else {
                        start = i;
                    }
                    i = Math.min(i, start);

                } else {
                    rowStart.first += itemSpan.first;
                    rowStart.second = MathUtils.maxFloat(itemSpan.second, rowStart.second);
                }
            }
        }

        // Places the last run, which the loop leaves open.
        if (start < children.getSize()) {
            layoutRun(rH, rowStart.second, start, children.getSize(), checkBounds, boundX, innerX, innerY);
        }

        contentWidth = MathUtils.minFloat(stretchW, width);
        contentHeight = MathUtils.minFloat(stretchH, height);

        setPosX(innerX);
        setPosY(innerY);

        setPositionDirty(false);

        pendingPlacement = true;
        if (localBounds != null) localBounds.valid = true;
    }//endof layoutTo method

    @Override
    public void measure(float maxW, float maxH) {

        // While isFocused() reports true the container measures as zero and its children are not
        // measured.
        if (isFocused()) {

            width = 0;
            height = 0;

        } else {

            rowStart.init(orientation, 0, 0);
            rowEnd.init(orientation, 0, 0);
            // Here itemSpan holds the available size and serves as the break limit, not as a child
            // span.
            itemSpan.init(orientation, maxW, maxH);

            boolean hasMaxW = maxWidth > 0;
            boolean hasMaxH = maxHeight > 0;

            float mW = hasMaxW ? maxWidth : maxW;
            float mH = hasMaxH ? maxHeight : maxH;

            int childCount = children.getSize();

            for (int i = 0; i < childCount; i++) {

                Widget child = children.get(i);
                child.measure(mW, mH);

                // A positive maxWidth or maxHeight replaces the child's measured size on that
                // axis.
                nextSpan.init(orientation, hasMaxW ? maxWidth : child.width, hasMaxH ? maxHeight : child.height);

                if (exceeds(rowStart.first + nextSpan.first, itemSpan.first, 0.0000001f)) {

                    // rowEnd collects the widest finished run (first) and the summed thickness of
                    // all runs (second).
                    rowEnd.first = MathUtils.maxFloat(rowStart.first, rowEnd.first);
                    rowEnd.second += rowStart.second;
                    rowStart.init(nextSpan.axis, nextSpan.getPrimary(), nextSpan.getSecondary());

                    if (exceeds(nextSpan.first, itemSpan.first, 0.0000001f)) {
                        rowEnd.first = MathUtils.maxFloat(nextSpan.first, rowEnd.first);
                        rowEnd.second += nextSpan.second;
                        rowStart.init(orientation, 0, 0);
                    }
                } else {
                    rowStart.first += nextSpan.first;
                    rowStart.second = MathUtils.maxFloat(nextSpan.second, rowStart.second);
                }
            }

            // Folds in the final run, which the loop leaves open.
            rowEnd.first = MathUtils.maxFloat(rowStart.first, rowEnd.first);
            rowEnd.second += rowStart.second;

            width = rowEnd.getPrimary();
            height = rowEnd.getSecondary();
        }

        setSizeDirty(false);
        pendingSize = true;
    }//endof measure method

    public final FlowLayout resetDefaults() {
        initBoxLayout();
        maxWidth = -1;
        maxHeight = -1;
        return this;
    }//endof resetDefaults method

}
