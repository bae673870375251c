/*
 * Holds one shared zero-length Triggers array in EMPTY, null until initEmpty runs.
 */
package com.teltatra.collections;

public class TriggersHolder
{
    public static com.teltatra.rezquest.messages.Triggers[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.Triggers[0];
    }

}
