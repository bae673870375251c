/*
 * Static ids table; loadResources assigns nothing, so ids stays null.
 */
package com.teltatra.a.f.game;

public class SoundIdTableF {
    public static int[] ids;

    public static void loadResources() {
    }
}
