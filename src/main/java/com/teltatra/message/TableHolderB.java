package com.teltatra.message;

public class TableHolderB {

    /**
     * Starts null and nothing in this class assigns it.
     */
    public static int[] table;

    public static void init() {}
}
