/*
 * Holds one shared zero-length StatVariables array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class StatVariablesHolder
{
    public static com.teltatra.rezquest.messages.StatVariables[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.StatVariables[0];
    }

}
