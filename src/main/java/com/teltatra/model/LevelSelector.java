/*
 * Chooses an index into ResolutionTable.levels for a view size; pickLevel simply delegates to
 * findLevel.
 */
package com.teltatra.model;

import com.teltatra.config.ResolutionTable;

public class LevelSelector {
    public static LevelSelector create() {
        LevelSelector result = new LevelSelector();
        return result.self();
    }

    public final LevelSelector self() {
        return this;
    }

    public int pickLevel(int viewWidth, int viewHeight) {
        return findLevel(viewWidth, viewHeight);
    }

    /**
     * A size meeting the minimums of levels[0] returns 0 at once; otherwise the first later level
     * containing the size wins, and the last index is the fallback. For example, a size below
     * levels[0] that fits no other level gives levels.length - 1. An empty table throws on
     * levels[0].
     */
    public final int findLevel(int width, int height) {
        int result = 0;
        if (width < ResolutionTable.levels[0].minX || height < ResolutionTable.levels[0].minY) {
            int index = 1;
            boolean done = false;
            while (!done) {
                if (index < ResolutionTable.levels.length && !ResolutionTable.levels[index].contains(width, height)) {
                    index++;
                } else {
                    done = true;
                    if (index < ResolutionTable.levels.length) {
                        result = index;
                    } else {
                        result = ResolutionTable.levels.length - 1;
                    }
                }
            }
        }
        return result;
    }
}
