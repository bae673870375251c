/*
 * Holds one shared zero-length GlobalVariable array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class GlobalVariableHolder
{
    public static com.teltatra.rezquest.messages.GlobalVariable[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.GlobalVariable[0];
    }

}
