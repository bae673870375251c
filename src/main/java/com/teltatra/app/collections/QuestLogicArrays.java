/*
 * Stores a shared zero-length QuestLogic array, created when initEmptyArray runs.
 */
package com.teltatra.app.collections;

public class QuestLogicArrays {
    public static com.teltatra.rl.records.QuestLogic[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.QuestLogic[0];
    }
}
