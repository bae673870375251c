/*
 * Places children in a uniform grid. measure calls layoutGrid to turn the row and column specs
 * into counts, measures every child against one cell and sizes the grid from the largest child;
 * layoutTo then walks cells left to right and top to bottom with those counts, so measure must run
 * before layoutTo.
 */
package com.teltatra.ui.style2;

import com.teltatra.rfnative.rflib.MathUtils;

public class GridLayout extends GroupNode {

    public int columnsSpec;
    public int rowsSpec;
    public int offset;

    public int rows;
    public int columns;

    public GridLayout() {
        super();
    }

    public static GridLayout create() {
        return new GridLayout().resetDefaults();
    }//endof create method

    @Override
    public void layoutTo(float innerX, float innerY, float stretchW, float stretchH) {

        super.layoutTo(innerX, innerY, stretchW, stretchH);

        float cellWidth = stretchW / columns;
        float cellHeight = stretchH / rows;

        float startX = innerX;
        float startY = innerY;
        // The first row begins offset cells in: with stretchW 300, 3 columns and offset 1,
        // children land at x 100 and 200, then curPosX reaches 300, which passes limitX 299, and
        // wraps.
        float curPosX = startX + offset * cellWidth;
        float limitX = startX + stretchW - 1;

        int childCount = children.getSize();

        for (int i = 0; i < childCount; i++) {
            Widget child = children.get(i);
            child.layoutTo(curPosX, startY, cellWidth, cellHeight);
            curPosX += cellWidth;
            if (curPosX >= limitX) {
                curPosX = startX;
                startY += cellHeight;
            }
        }

    }

    @Override
    public void measure(float maxW, float maxH) {

        if (isFocused()) {

            width = 0;
            height = 0;

        } else {

            layoutGrid();

            float cellW = maxW / columns;
            float cellH = maxH / rows;

            float childWidthMax = 0;
            float childHeightMax = 0;

            int childCount = children.getSize();

            for (int i = 0; i < childCount; i++) {
                Widget node = children.get(i);
                node.measure(cellW, cellH);
                if (childWidthMax < node.width) {
                    childWidthMax = node.width;
                }
                if (childHeightMax < node.height) {
                    childHeightMax = node.height;
                }
            }

            // Every cell takes the largest child's size, so 2 columns with the widest child at 80
            // give width 160.
            width = columns * childWidthMax;
            height = rows * childHeightMax;
        }

        setSizeDirty(false);
        pendingSize = true;
    }//endof measure method

    public final void layoutGrid() {

        columns = columnsSpec;
        rows = rowsSpec;

        // Checked against columnsSpec, so when that is 0 any offset of 0 or more becomes 0.
        if (offset >= columns) {
            offset = 0;
        }

        if (rows == 0 || columns == 0) {

            int itemCount = children.getSize();
            if (itemCount == 0) {
                itemCount = 1; // INFO: prevent div by zero
            }

            if (rows == 0) {

                if (columns > 0) {
                    // Rounds up: 7 children, 3 columns and offset 1 give (7 + 1 + 2) / 3 = 3 rows.
                    rows = (itemCount + offset + (columns - 1)) / columns;
                } else {
                    // With neither count given the grid is square: 7 children give a root of 2.64,
                    // truncated to 2 and raised to 3, so 3 by 3.
                    rows = (int) MathUtils.sqrtFloat(itemCount);
                    if (rows * rows < itemCount) rows++;
                    columns = rows;
                }

            } else if (columns == 0) {
                // 7 children in 2 rows need (7 + 1) / 2 = 4 columns.
                columns = (itemCount + (rows - 1)) / rows;
            }
        }


    }//endof layoutGrid method

    public final GridLayout resetDefaults() {
        init();
        return this;
    }

}
