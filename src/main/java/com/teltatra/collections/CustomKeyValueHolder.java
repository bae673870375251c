/*
 * Holds one shared zero-length CustomKeyValue array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class CustomKeyValueHolder
{
    public static com.teltatra.rezquest.messages.CustomKeyValue[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.CustomKeyValue[0];
    }

}
