package com.teltatra.collections;

import com.teltatra.a.l.pool.FifthScratchCache;

/**
 * Shared zero-length FifthScratchCache array; stays null until initEmpty runs.
 */
public class EntryFHolder
{
    public static FifthScratchCache[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new FifthScratchCache[0];
    }

}
