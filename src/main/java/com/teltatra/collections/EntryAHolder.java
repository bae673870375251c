package com.teltatra.collections;

import com.teltatra.a.l.pool.FirstScratchCache;

/**
 * Shared zero-length FirstScratchCache array; stays null until initEmpty runs.
 */
public class EntryAHolder
{
    public static FirstScratchCache[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new FirstScratchCache[0];
    }

}
