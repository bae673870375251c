/*
 * Stores a zero-length LoadState array in a static field set by initEmptyArray.
 */
package com.teltatra.app.collections;

public class LoadStateArrays {
    public static com.teltatra.rl.records.LoadState[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.LoadState[0];
    }
}
