/*
 * Holds one zero-length QuestVariables array in a static field set by initEmptyArray.
 */
package com.teltatra.app.collections;

public class QuestVariablesArrays {
    public static com.teltatra.rl.records.QuestVariables[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.QuestVariables[0];
    }
}
