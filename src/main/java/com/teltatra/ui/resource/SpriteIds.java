/*
 * Static int table holder whose initialize method has an empty body.
 */
package com.teltatra.ui.resource;

public class SpriteIds {
    public static int[] spriteIdTable;

    public static void initialize() {
    }
}
