/*
 * Keeps a shared zero-length StartingBuildings array that initEmptyArray creates and stores.
 */
package com.teltatra.app.collections;

public class StartingBuildingsArrays {
    public static com.teltatra.rl.records.StartingBuildings[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.StartingBuildings[0];
    }
}
