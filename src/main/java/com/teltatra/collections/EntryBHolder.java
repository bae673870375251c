package com.teltatra.collections;

import com.teltatra.a.l.pool.ScratchCacheB;

/**
 * Shared zero-length ScratchCacheB array; stays null until initEmpty runs.
 */
public class EntryBHolder
{
    public static ScratchCacheB[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ScratchCacheB[0];
    }

}
