package com.teltatra.collections;

import com.teltatra.a.l.pool.FourthScratchCache;

/**
 * Shared zero-length FourthScratchCache array; stays null until initEmpty runs.
 */
public class EntryEHolder
{
    public static FourthScratchCache[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new FourthScratchCache[0];
    }

}
