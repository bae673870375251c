/*
 * Holds a zero-length StatListeners array in a static field set by initEmptyArray.
 */
package com.teltatra.app.collections;

public class StatListenersArrays {
    public static com.teltatra.rl.records.StatListeners[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.StatListeners[0];
    }
}
