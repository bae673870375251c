package com.teltatra.message;

public class TableHolderA {

    /**
     * Both tables start null and nothing in this class assigns them.
     */
    public static int[] tableA;
    public static int[] tableB;

    public static void init() {}
}
