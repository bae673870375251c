/*
 * Provides a shared zero-length FireCustomEvent array, created and stored when initEmptyArray
 * runs.
 */
package com.teltatra.app.collections;

public class FireCustomEventArrays {
    public static com.teltatra.rl.records.FireCustomEvent[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.FireCustomEvent[0];
    }
}
