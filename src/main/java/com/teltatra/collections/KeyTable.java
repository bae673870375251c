package com.teltatra.collections;

import com.teltatra.rl.records.FriendVisitsOldRecord;

/**
 * Holds one static FriendVisitsOldRecord array, set to zero length by `initEmptyArray`.
 */
public class KeyTable
{
    public static void initEmptyArray()
    {
        keys = new FriendVisitsOldRecord[0];
    }

    public static FriendVisitsOldRecord[] keys;
}
