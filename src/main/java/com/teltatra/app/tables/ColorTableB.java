/*
 * Declares a static int table whose default is null; initialize does nothing.
 */
package com.teltatra.app.tables;

public class ColorTableB
{
    public static int[] table;

    public static void initialize() {}

}
