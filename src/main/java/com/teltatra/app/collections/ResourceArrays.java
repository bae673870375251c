/*
 * Holds a shared zero-length Resource array, created only when initEmptyArray runs.
 */
package com.teltatra.app.collections;

public class ResourceArrays {
    public static com.teltatra.rl.records.Resource[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.Resource[0];
    }
}
