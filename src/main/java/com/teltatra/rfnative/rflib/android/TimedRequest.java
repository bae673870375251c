/*
 * Pairs a long timestamp with an int id and has no behaviour.
 */
package com.teltatra.rfnative.rflib.android;

public class TimedRequest
{
    public long timestamp;
    public int id;
}
