/*
 * An image style whose integer index can follow a named expression: refreshExpressions re-reads
 * the name and keeps any new non-zero result. After each superclass update, state 3 is put back to
 * 0.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.ui.style2.ImageStyle;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class IndexedStyle extends ImageStyle {
    public int index;
    public String indexName;

    public static IndexedStyle create() {
        return new IndexedStyle().initIndexedStyle();
    }

    public final IndexedStyle initIndexedStyle() {
        resetImage();
        return this;
    }

    public void update() {
        super.update();
        // State 3 lasts at most until the end of one update call.
        if (getState() == 3) {
            setState(0);
        }
    }

    public void refreshExpressions() {
        super.refreshExpressions();
        // A result of 0 is ignored, so the index keeps its last non-zero value; for example 4
        // followed by 0 stays 4.
        if (!StringUtils.stringEqualsNullSafe(this.indexName, null) && this.indexName.length() > 0) {
            int oldindex = this.index;
            int newindex = resolveInt(this.indexName);
            if (newindex != oldindex && newindex != 0) {
                this.index = newindex;
            }
        }
    }
}
