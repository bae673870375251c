/*
 * Keeps a shared zero-length QuestVariableValue array, assigned when initEmptyArray is called.
 */
package com.teltatra.app.collections;

public class QuestVariableValueArrays {
    public static com.teltatra.rl.records.QuestVariableValue[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.QuestVariableValue[0];
    }
}
