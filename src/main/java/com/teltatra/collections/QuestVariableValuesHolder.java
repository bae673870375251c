/*
 * Holds one shared zero-length QuestVariableValues array in EMPTY, which stays null until
 * initEmpty runs.
 */
package com.teltatra.collections;

public class QuestVariableValuesHolder
{
    public static com.teltatra.rezquest.messages.QuestVariableValues[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.QuestVariableValues[0];
    }

}
