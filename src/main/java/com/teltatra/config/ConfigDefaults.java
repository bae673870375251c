/*
 * Public static settings fields; reset() has an empty body and clears none.
 */
package com.teltatra.config;

public class ConfigDefaults {
    public static int maxCount;
    public static float scaleFactor;
    public static String[] primaryNames;
    public static String[] fallbackNames;

    public static void reset() {
    }
}
