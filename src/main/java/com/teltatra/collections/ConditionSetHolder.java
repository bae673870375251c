package com.teltatra.collections;

/**
 * Shared zero-length array of message ConditionSet; null until initEmpty runs.
 */
public class ConditionSetHolder
{
    public static com.teltatra.game.questdata.messages.ConditionSet[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.game.questdata.messages.ConditionSet[0];
    }

}
