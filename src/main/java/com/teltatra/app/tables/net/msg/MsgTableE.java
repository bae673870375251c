package com.teltatra.app.tables.net.msg;

public class MsgTableE
{
    public static int[] table;

    /**
     * One of the sprite lists that GameScene.onAttach preloads (GameScene.layouts); the asset pack
     * needs no preloading, so the list is empty.
     */
    public static void initialize() {
        table = new int[0];
    }

}
