/*
 * Stores a shared zero-length ReloadQuestXml array, null until initEmptyArray assigns it.
 */
package com.teltatra.app.collections;

public class ReloadQuestXmlArrays {
    public static com.teltatra.rl.records.ReloadQuestXml[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.ReloadQuestXml[0];
    }
}
