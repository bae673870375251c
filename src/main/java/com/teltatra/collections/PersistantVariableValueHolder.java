/*
 * Holds one shared zero-length PersistantVariableValue array in EMPTY, which stays null until
 * initEmpty runs.
 */
package com.teltatra.collections;

public class PersistantVariableValueHolder
{
    public static com.teltatra.rezquest.messages.PersistantVariableValue[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.PersistantVariableValue[0];
    }

}
