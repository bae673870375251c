/*
 * Holds a shared zero-length TriggerListeners array, left null until initEmptyArray runs.
 */
package com.teltatra.app.collections;

public class TriggerListenersArrays {
    public static com.teltatra.rl.records.TriggerListeners[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.TriggerListeners[0];
    }
}
