package com.teltatra.app.tables.render;

public class ScaleConfig
{
    public static float scaleX;
    public static float scaleY;

    /**
     * The world's grid step in pixels (GameWorld.gridToIso/isoToGrid, MovingUnit's footprint): 16
     * by 8, so a 4-cell building covers 64 by 32, the width of the pack's 64-pixel unit sprites,
     * and the first area (25 by 25 cells) fits the screen.
     */
    public static void initialize() {
        scaleX = 16.0f;
        scaleY = 8.0f;
    }

}
