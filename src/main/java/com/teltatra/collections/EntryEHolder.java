package com.teltatra.collections;

import com.teltatra.a.l.pool.ScratchCacheE;

/**
 * Shared zero-length ScratchCacheE array; stays null until initEmpty runs.
 */
public class EntryEHolder
{
    public static ScratchCacheE[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ScratchCacheE[0];
    }

}
