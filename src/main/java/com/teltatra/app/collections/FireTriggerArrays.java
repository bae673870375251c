/*
 * Holds a shared zero-length FireTrigger array, null until initEmptyArray assigns it.
 */
package com.teltatra.app.collections;

public class FireTriggerArrays {
    public static com.teltatra.rl.records.FireTrigger[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.FireTrigger[0];
    }
}
