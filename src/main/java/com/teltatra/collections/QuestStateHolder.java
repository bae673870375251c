/*
 * Holds one shared zero-length QuestState array in EMPTY, null until initEmpty runs.
 */
package com.teltatra.collections;

public class QuestStateHolder
{
    public static com.teltatra.rezquest.messages.QuestState[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.QuestState[0];
    }

}
