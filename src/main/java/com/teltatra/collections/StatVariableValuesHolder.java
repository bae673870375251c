/*
 * Holds one shared zero-length StatVariableValues array in EMPTY, null until initEmpty runs.
 */
package com.teltatra.collections;

public class StatVariableValuesHolder
{
    public static com.teltatra.rezquest.messages.StatVariableValues[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.StatVariableValues[0];
    }

}
