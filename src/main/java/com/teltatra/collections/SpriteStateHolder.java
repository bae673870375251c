/*
 * Holds one shared zero-length SpriteState array in EMPTY, null until initEmpty runs.
 */
package com.teltatra.collections;

public class SpriteStateHolder
{
    public static SpriteState[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new SpriteState[0];
    }

}
