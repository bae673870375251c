package com.teltatra.collections;

import com.teltatra.a.l.pool.ThirdScratchCache;

/**
 * Shared zero-length ThirdScratchCache array; stays null until initEmpty runs.
 */
public class EntryCHolder
{
    public static ThirdScratchCache[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ThirdScratchCache[0];
    }

}
