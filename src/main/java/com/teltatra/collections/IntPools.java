/*
 * Four parallel static int arrays and a position index; resetPools replaces each array with five
 * zeros and sets currentIndex to 0.
 */
package com.teltatra.collections;

public class IntPools
{
    public static int[] keys;
    public static int[] values;
    public static int[] flags;
    public static int currentIndex;
    public static int[] stamps;

    public static void resetPools()
    {
        keys = new int[5];
        values = new int[5];
        flags = new int[5];
        stamps = new int[5];
        currentIndex = 0;
    }
}
