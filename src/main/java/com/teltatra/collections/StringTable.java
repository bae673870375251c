/*
 * Keeps one shared HashedStringMap filled from inventory items' keys and quantities; init must run
 * first, since resources starts null and every other method uses it.
 */
package com.teltatra.collections;

public class StringTable {
    public static HashedStringMap resources;

    public static void init() {
        resources = HashedStringMap.create();
    }

    public static void registerItems(InventoryItem[] items) {
        int i = 0;
        while (i < items.length) {
            resources.put(items[i].itemKey, items[i].quantity);
            i = i + 1;
        }
    }

    public static String lookup(int level) {
        return resources.getOrDefault(level, null);
    }
}
