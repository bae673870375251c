package com.teltatra.collections;

import com.teltatra.a.l.pool.ScratchCacheA;

/**
 * Shared zero-length ScratchCacheA array; stays null until initEmpty runs.
 */
public class EntryAHolder
{
    public static ScratchCacheA[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ScratchCacheA[0];
    }

}
