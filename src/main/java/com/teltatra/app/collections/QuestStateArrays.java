/*
 * Holds a zero-length QuestState array that stays null until initEmptyArray is called.
 */
package com.teltatra.app.collections;

public class QuestStateArrays {
    public static com.teltatra.rl.records.QuestState[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.QuestState[0];
    }
}
