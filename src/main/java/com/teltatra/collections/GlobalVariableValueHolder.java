/*
 * Holds one shared zero-length GlobalVariableValue array in EMPTY, which stays null until
 * initEmpty runs.
 */
package com.teltatra.collections;

public class GlobalVariableValueHolder
{
    public static com.teltatra.rezquest.messages.GlobalVariableValue[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.GlobalVariableValue[0];
    }

}
