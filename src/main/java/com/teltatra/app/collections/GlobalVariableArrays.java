/*
 * Keeps one zero-length GlobalVariable array in a static field, filled by initEmptyArray.
 */
package com.teltatra.app.collections;

public class GlobalVariableArrays {
    public static com.teltatra.rl.records.GlobalVariable[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.GlobalVariable[0];
    }
}
