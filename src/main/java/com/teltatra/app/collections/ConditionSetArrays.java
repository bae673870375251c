/*
 * Holds one shared zero-length ConditionSet array, which stays null until initEmptyArray runs.
 */
package com.teltatra.app.collections;

public class ConditionSetArrays {
    public static com.teltatra.rl.records.ConditionSet[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.ConditionSet[0];
    }
}
