package com.teltatra.app.tables.render;

public class RenderTableC
{
    public static int[] table;

    /**
     * Assigns nothing, so table keeps its prior value, null by default.
     */
    public static void initialize() {}

}
