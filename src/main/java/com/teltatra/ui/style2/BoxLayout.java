/*
 * Lays out children in one row or column. measure sizes each child against the space left after
 * padding. It sums their extent along the main axis and keeps the largest extent across it.
 * layoutTo then places the children one after another at those measured sizes, passing
 * contentWidth or contentHeight as the cross size. measure must run before layoutTo, because
 * layoutTo reads each child's width and height as measure left them.
 */
package com.teltatra.ui.style2;

import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class BoxLayout
extends GroupNode {
    /**
     * initBoxLayout runs before the instance is returned, so init() has already been called when
     * the caller gets it.
     */
    static public BoxLayout createBoxLayout() {
        BoxLayout obj = new BoxLayout();
        return obj.initBoxLayout();
    }

    /**
     * 0 lays children out in a row along x; any other value stacks them in a column along y.
     */
    public int orientation;
    /**
     * Read only by measure, where it shrinks the space offered to each later child by the size of
     * the children before it.
     */
    public boolean reverse;

    @Override public void layoutTo(float x, float y, float w, float h) {
        super.layoutTo(x, y, w, h); // layout self internal rect
        // Children are placed from posX and posY as they stand after super.layoutTo, and each one
        // advances the cursor by its measured size; with widths 40 and 60, the children start at
        // posX and posX + 40.
        float childPosX = posX;
        float childPosY = posY;
        for (int i = 0; i < children.getSize(); i++) {
            Widget e = children.get(i);
            if (orientation == 0) {
                e.layoutTo(childPosX, posY, e.width, contentHeight);
                childPosX += e.width;
            }
            else {
                e.layoutTo(posX, childPosY, contentWidth, e.height);
                childPosY += e.height;
            }
        }
    }

    @Override public void measure(float width, float height) {
        if (isFocused()) {
            this.width = 0.0f;
            this.height = 0.0f;
        }
        else {
            // Padding is removed first, so children are offered only the inner area; width 200
            // with padding 10 + 10 gives w = 180.
            float w = width - (paddingLeft + paddingRight);
            float h = height - (paddingTop + paddingBottom);
            float x = 0;
            float y = 0;
            if (orientation == 0) {
                float maxWidth = w;
                for (int i = 0; i < children.getSize(); i++) {
                    Widget e = children.get(i);
                    e.measure(maxWidth, h);
                    x += e.width;
                    y = MathUtils.maxFloat(y, e.height);
                    // With reverse set, later children get less room: after a 50 wide first child,
                    // the second is offered 130 of the 180.
                    if (reverse) maxWidth -= e.width;
                }
            }
            else {
                float maxHeight = h;
                for (int i = 0; i < children.getSize(); i++) {
                    Widget e = children.get(i);
                    e.measure(w, maxHeight);
                    y += e.height;
                    x = MathUtils.maxFloat(x, e.width);
                    if (reverse) maxHeight -= e.height;
                }
            }
            // With verticalAlign 0, the box takes the full inner height only under a parent that
            // is not scrollable. Otherwise y stays the measured content height, and heightExpr is
            // not consulted in that case.
            if (verticalAlign == 0) {
                if (this.getParent() != null && !this.getParent().isScrollable()) {
                    // fill all available vertical space...
                    y = h;
                }
            }
            else if (!StringUtils.isBlank(heightExpr)) {
                y = resolveHeight(h);
            }
            // The else branch also runs for a box with no children, so an empty box takes its
            // width from widthExpr if one is set and keeps x = 0 if not.
            if (horizontalAlign == 0 && children.getSize() > 0) {
                if (this.getParent() != null && !this.getParent().isClipping()) {
                    x = w;
                }
            }
            else if (!StringUtils.isBlank(widthExpr)) {
                x = resolveWidth(w);
            }
            // Capped at the available size. With width 98 and padding 4+4, a 100 content width
            // gives 98.
            this.width = MathUtils.minFloat(paddingLeft + x + paddingRight, width);
            this.height = MathUtils.minFloat(paddingTop + y + paddingBottom, height);
        }
        setSizeDirty(false);
        pendingSize = true;
    }

    public final BoxLayout initBoxLayout() {
        this.init();
        return this;
    }
}
