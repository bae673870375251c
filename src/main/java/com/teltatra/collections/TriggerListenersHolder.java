/*
 * Holds one shared zero-length TriggerListeners array in EMPTY, left null until initEmpty runs.
 */
package com.teltatra.collections;

public class TriggerListenersHolder
{
    public static com.teltatra.rezquest.messages.TriggerListeners[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.TriggerListeners[0];
    }

}
