/*
 * Holds one shared zero-length QuestVariables array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class QuestVariablesHolder
{
    public static com.teltatra.rezquest.messages.QuestVariables[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.QuestVariables[0];
    }

}
