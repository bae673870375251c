package com.teltatra.message;

public class TableHolderB {

    /**
     * The pack object ids of the in-app products (InitIapJob loads them as the store's rules), in
     * the order of their ids (IAPBuyCommand indexes the rules by id): src/pack/data/objects/products.rec.
     */
    public static int[] table;

    public static void init() {
        table = new int[] {1971521727, 1971521882, 987631534};
    }
}
