/*
 * Holds one shared zero-length ConditionSet array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class ConditionSetHolder
{
    public static com.teltatra.rezquest.messages.ConditionSet[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.ConditionSet[0];
    }

}
