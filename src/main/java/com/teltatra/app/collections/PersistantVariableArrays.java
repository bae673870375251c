/*
 * Keeps a shared zero-length PersistantVariable array, null until initEmptyArray creates it.
 */
package com.teltatra.app.collections;

public class PersistantVariableArrays {
    public static com.teltatra.rl.records.PersistantVariable[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.PersistantVariable[0];
    }
}
