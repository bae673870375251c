/*
 * Keeps a zero-length ResetState array in a static field filled by initEmptyArray.
 */
package com.teltatra.app.collections;

public class ResetStateArrays {
    public static com.teltatra.rl.records.ResetState[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.ResetState[0];
    }
}
