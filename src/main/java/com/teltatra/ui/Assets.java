/*
 * Holds the default style map, which stays null until initStyle creates it.
 */
package com.teltatra.ui;

import com.teltatra.collections.IntMap;

public class Assets {
    public static IntMap defaultStyle;

    public static void initStyle() {
        defaultStyle = IntMap.create();
    }
}
