/*
 * Holds no state; create builds an instance and initialize returns it unchanged.
 */
package com.teltatra.collections;

public class MapBuilder2 {
    public static MapBuilder2 create() {
        return new MapBuilder2().initialize();
    }

    public final MapBuilder2 initialize() {
        return this;
    }
}
