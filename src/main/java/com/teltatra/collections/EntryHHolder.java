package com.teltatra.collections;

import com.teltatra.a.l.pool.SixthScratchCache;

/**
 * Shared zero-length SixthScratchCache array; stays null until initEmpty runs.
 */
public class EntryHHolder
{
    public static SixthScratchCache[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new SixthScratchCache[0];
    }

}
