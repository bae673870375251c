/*
 * Stores a zero-length Triggers array in a static field set by initEmptyArray.
 */
package com.teltatra.app.collections;

public class TriggersArrays {
    public static com.teltatra.rl.records.Triggers[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.Triggers[0];
    }
}
