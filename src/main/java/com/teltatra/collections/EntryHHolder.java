package com.teltatra.collections;

import com.teltatra.a.l.pool.ScratchCacheH;

/**
 * Shared zero-length ScratchCacheH array; stays null until initEmpty runs.
 */
public class EntryHHolder
{
    public static ScratchCacheH[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ScratchCacheH[0];
    }

}
