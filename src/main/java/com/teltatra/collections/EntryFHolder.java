package com.teltatra.collections;

import com.teltatra.a.l.pool.ScratchCacheF;

/**
 * Shared zero-length ScratchCacheF array; stays null until initEmpty runs.
 */
public class EntryFHolder
{
    public static ScratchCacheF[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ScratchCacheF[0];
    }

}
