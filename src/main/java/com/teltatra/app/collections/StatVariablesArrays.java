/*
 * Keeps one zero-length StatVariables array, assigned when initEmptyArray is called.
 */
package com.teltatra.app.collections;

public class StatVariablesArrays {
    public static com.teltatra.rl.records.StatVariables[] emptyArray;
    public static void initEmptyArray() {
        emptyArray = new com.teltatra.rl.records.StatVariables[0];
    }
}
