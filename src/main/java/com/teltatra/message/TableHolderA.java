package com.teltatra.message;

public class TableHolderA {

    /**
     * Indexed by a soft-currency pack's mspId (SessionInfo): tableA its image sprite id, tableB the
     * string id of its name. One entry per pack of the server stand-in's catalogue (ids 0..2): the
     * pack's soft-currency icon, and no name (the pack holds no such string).
     */
    public static int[] tableA;
    public static int[] tableB;

    public static void init() {
        tableA = new int[] {101794606, 101794606, 101794606};
        tableB = new int[] {0, 0, 0};
    }
}
