/*
 * Holds one shared zero-length PersistantVariable array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class PersistantVariableHolder
{
    public static com.teltatra.rezquest.messages.PersistantVariable[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.PersistantVariable[0];
    }

}
