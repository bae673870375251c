package com.teltatra.collections;

import com.teltatra.rl.records.SoftCurrencyBuy;

/**
 * Holds one static SoftCurrencyBuy array, made empty by `initEmptyArray`.
 */
public class MarkerTable
{
    public static void initEmptyArray()
    {
        markers = new SoftCurrencyBuy[0];
    }

    public static SoftCurrencyBuy[] markers;
}
