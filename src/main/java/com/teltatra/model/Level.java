/*
 * Describes one level as a key, a label, a scale and an inclusive rectangle from minX to maxX by
 * minY to maxY, with a point test and a scale that fits maxX by maxY into a view.
 */
package com.teltatra.model;

public class Level {
    public int key;
    public String label;
    public float scale;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public static Level create(int key, String label, float scale, int minX, int maxX, int minY, int maxY) {
        Level result = new Level();
        return result.configure(key, label, scale, minX, maxX, minY, maxY);
    }

    public final boolean contains(int x, int y) {
        return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY;
    }

    /**
     * Uses maxX and maxY, not the span from the minimum; the branches work out to the smaller of
     * maxX/viewWidth and maxY/viewHeight, capped at 1.0. For example, maxX 400 and maxY 600 in an
     * 800x800 view give ratios 0.5 and 0.75 and return 0.5. A zero view dimension makes a ratio
     * infinite or NaN.
     */
    public final double fitScale(int viewWidth, int viewHeight) {
        double scale = 0.0d;
        double xScale = ((double) this.maxX) / ((double) viewWidth);
        double yScale = ((double) this.maxY) / ((double) viewHeight);
        if (yScale >= 1.0d) {
            if (xScale >= 1.0d) {
                scale = 1.0d;
            } else {
                scale = xScale;
            }
        } else if (xScale >= 1.0d) {
            scale = yScale;
        } else if (xScale > yScale && ((double) viewHeight) * xScale <= ((double) this.maxY)) {
            scale = xScale;
        } else if (yScale > xScale && ((double) viewWidth) * yScale <= ((double) this.maxX)) {
            scale = yScale;
        } else if (!(xScale < yScale)) {
            scale = yScale;
        } else {
            scale = xScale;
        }
        return scale;
    }

    public final Level configure(int key, String label, float scale, int minX, int maxX, int minY, int maxY) {
        this.key = key;
        this.label = label;
        this.scale = scale;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        return this;
    }
}
