/*
 * Holds a shared zero-length GlobalVariableValue array, assigned by initEmptyArray and null before
 * that.
 */
package com.teltatra.app.collections;

public class GlobalVariableValueArrays {
    public static com.teltatra.rl.records.GlobalVariableValue[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.GlobalVariableValue[0];
    }
}
