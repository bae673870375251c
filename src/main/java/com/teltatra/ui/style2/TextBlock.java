/*
 * Multi-line label that wraps its text to the available width and sizes itself from the wrapped
 * lines. measure wraps the expanded text and computes size from the widest line and the line
 * count, caching the lines. refreshExpressions re-wraps bound text at targetWidth and requests a
 * full refresh only when the wrapped lines change.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.TextLayout;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TextBlock
extends LabelStyle {
    static public TextBlock createTextBlock() {
        TextBlock obj = new TextBlock();
        return obj.initTextBlock();
    }

    /**
     * Gap between consecutive lines; measure does not add it after the last line.
     */
    public float lineSpacing;

    public String[] wrappedLines;
    public String[] lines;

    @Override public void reset() {
        super.reset();
        refreshAll(true, true, true);
    }

    /**
     * Compares element by element: two null arrays are equal, one null array is not, and arrays of
     * different length differ.
     */
    public final boolean sameLines(String[] a, String[] b) {
        if (a == b) return true;
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!StringUtils.stringEquals(a[i], b[i])) return false;
        }
        return true;
    }

    @Override public void refreshExpressions() {
        super.refreshExpressions();
        // Plain text is left to measure; only binding expressions are re-wrapped here.
        if (isBindingExpression(text)) {
            wrappedLines = TextLayout.wrapText(targetWidth - paddingLeft - paddingRight, expandTemplate(text), fontId, fontScale);
            // lines is replaced only after refreshAll, so an unchanged wrap triggers no refresh.
            if (!sameLines(wrappedLines, lines)) {
                refreshAll(true, true, true);
                lines = wrappedLines;
            }
        }
    }

    @Override public void layoutTo(float x, float y, float w, float h) {
        super.layoutTo(x, y, w, h);
        if (w < width) {
        }
    }

    @Override public void measure(float width, float height) {
        // Blank text, like focus, gives zero size.
        if (isFocused() || StringUtils.isBlank(text)) {
            this.width = 0f;
            this.height = 0f;
        }
        else {
            // The starting size is the whole offer unless an alignment or size expression applies;
            // it is narrowed to the widest line below.
            if (horizontalAlign == 0 && StringUtils.isEmpty(widthExpr)) {
                this.width = width;
            }
            else {
                this.width = resolveWidth(width);
            }
            if (verticalAlign == 0 && StringUtils.isEmpty(heightExpr)) {
                this.height = height;
            }
            else {
                this.height = resolveHeight(height);
            }
            // Wrapping uses the offered width minus padding, not the resolved width. A null result
            // becomes an empty array so the loop and line count below stay valid.
            lines = TextLayout.wrapText(width - paddingLeft - paddingRight, expandTemplate(text), fontId, fontScale);
            if (lines == null) {
                lines = new String[0];
            }
            float max = 0f;
            for (int i = 0; i < lines.length; i++) {
                float w = TextLayout.measureString(fontId, lines[i], fontScale, 0, -1);
                if (w > max) max = w;
            }
            this.width = MathUtils.minFloat(this.width, max);
            float lineHeight = TextLayout.getFont(fontId).getTotalHeight();
            // Spacing goes only between lines: lineHeight 20, fontScale 1, lineSpacing 4 and three
            // lines give (20 + 4) * 3 - 4 = 68. With no lines this yields minus lineSpacing.
            this.height = (lineHeight * fontScale + lineSpacing) * lines.length - lineSpacing;

            // Padding is added back and both sizes are capped at what was offered.
            this.width = MathUtils.minFloat(this.width + paddingLeft + paddingRight, width);
            this.height = MathUtils.minFloat(this.height + paddingTop + paddingBottom, height);
        }
        setSizeDirty(false);
        pendingSize = true;
    }

    @Override public String getDefaultScript() {
        return "DefaultTextBlockStyle";
    }

    public final TextBlock initTextBlock() {
        resetLabel();
        return this;
    }
}
