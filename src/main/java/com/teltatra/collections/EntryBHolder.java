package com.teltatra.collections;

import com.teltatra.a.l.pool.SecondScratchCache;

/**
 * Shared zero-length SecondScratchCache array; stays null until initEmpty runs.
 */
public class EntryBHolder
{
    public static SecondScratchCache[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new SecondScratchCache[0];
    }

}
