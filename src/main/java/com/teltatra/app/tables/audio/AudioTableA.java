/*
 * Declares a static int table whose default is null; initialize does nothing.
 */
package com.teltatra.app.tables.audio;

public class AudioTableA
{
    public static int[] table;

    public static void initialize() {}

}
