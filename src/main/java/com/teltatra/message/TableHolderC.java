/*
 * Holds a static int table that init leaves unassigned, so the table stays null.
 */
package com.teltatra.message;

public class TableHolderC {

    public static int[] table;

    public static void init() {}
}
