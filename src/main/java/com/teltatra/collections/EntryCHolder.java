package com.teltatra.collections;

import com.teltatra.a.l.pool.ScratchCacheC;

/**
 * Shared zero-length ScratchCacheC array; stays null until initEmpty runs.
 */
public class EntryCHolder
{
    public static ScratchCacheC[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new ScratchCacheC[0];
    }

}
