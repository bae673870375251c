/*
 * Keeps a shared zero-length UploadQuestFlow array, created when initEmptyArray is called.
 */
package com.teltatra.app.collections;

public class UploadQuestFlowArrays {
    public static com.teltatra.rl.records.UploadQuestFlow[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.UploadQuestFlow[0];
    }
}
