package com.teltatra.app.tables.net.msg;

public class MsgTableG
{
    public static int[] table;

    /**
     * Assigns nothing, so table keeps its prior value, null by default.
     */
    public static void initialize() {}

}
