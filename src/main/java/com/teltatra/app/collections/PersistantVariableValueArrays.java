/*
 * Holds one zero-length PersistantVariableValue array in a static field, set only by
 * initEmptyArray.
 */
package com.teltatra.app.collections;

public class PersistantVariableValueArrays {
    public static com.teltatra.rl.records.PersistantVariableValue[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.PersistantVariableValue[0];
    }
}
