/*
 * Keeps a shared zero-length CustomKeyValue array, left null until initEmptyArray is called.
 */
package com.teltatra.app.collections;

public class CustomKeyValueArrays {
    public static com.teltatra.rl.records.CustomKeyValue[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.CustomKeyValue[0];
    }
}
