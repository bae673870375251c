/*
 * Stores one zero-length SetStatVariable array, null until initEmptyArray is called.
 */
package com.teltatra.app.collections;

public class SetStatVariableArrays {
    public static com.teltatra.rl.records.SetStatVariable[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.SetStatVariable[0];
    }
}
