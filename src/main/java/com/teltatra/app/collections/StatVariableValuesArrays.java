/*
 * Stores a shared zero-length StatVariableValues array, null until initEmptyArray runs.
 */
package com.teltatra.app.collections;

public class StatVariableValuesArrays {
    public static com.teltatra.rl.records.StatVariableValues[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.StatVariableValues[0];
    }
}
