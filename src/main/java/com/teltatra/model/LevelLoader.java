/*
 * Keeps a static map of ServerInfo records keyed by kind; each loadAll call replaces it with a
 * fresh map, so earlier loads are dropped.
 */
package com.teltatra.model;

import com.teltatra.collections.HashedRecordMap;
import com.teltatra.collections.ServerInfo;

public class LevelLoader {
    public static HashedRecordMap store;

    public static void init() {
    }

    public static void loadAll(ServerInfo[] items) {
        store = HashedRecordMap.create();
        for (int index = 0; index < items.length; index++) {
            store.put(items[index].kind, items[index]);
        }
    }
}
