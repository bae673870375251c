/*
 * Holds one static int array for shared use; prepare is empty.
 */
package com.teltatra.collections;

public class ScratchBuffer
{
    public static void prepare()
    {
    }

    public static int[] scratch;
}
