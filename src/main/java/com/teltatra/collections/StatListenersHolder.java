/*
 * Holds one shared zero-length StatListeners array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class StatListenersHolder
{
    public static com.teltatra.rezquest.messages.StatListeners[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.StatListeners[0];
    }

}
