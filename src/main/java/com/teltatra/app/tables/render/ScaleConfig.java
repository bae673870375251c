package com.teltatra.app.tables.render;

public class ScaleConfig
{
    public static float scaleX;
    public static float scaleY;

    /**
     * Assigns nothing, so scaleX and scaleY keep prior values, 0.0f by default.
     */
    public static void initialize() {}

}
