/*
 * A base for named widget handlers kept in a static map keyed by getKey; register adds one, and
 * find returns null for an unknown key.
 */
package com.teltatra.ui;

import com.teltatra.collections.HandlerMap;

public abstract class Handler {
    public static HandlerMap nodeMap;
    public static com.teltatra.ui.Handler[] nodes;

    abstract public void update(final com.teltatra.ui.style2.Widget view);

    abstract public String getKey();

    public final com.teltatra.ui.Handler self() {
        return this;
    }

    /**
     * Requires init first; a repeated key goes through putAndReturn instead of put.
     */
    public static void register(final com.teltatra.ui.Handler nodeHandler) {
        if (nodeMap.containsKey(nodeHandler.getKey())) {
            nodeMap.putAndReturn(nodeHandler, nodeHandler.getKey());
        } else {
            nodeMap.put(nodeHandler.getKey(), nodeHandler);
        }
    }

    public static com.teltatra.ui.Handler find(final String key) {
        return nodeMap.getOrDefault(key, null);
    }

    public static void init() {
        // Both the map, created with a size argument of 48, and the handler array are replaced, so
        // calling init again drops every registered handler.
        nodeMap = HandlerMap.create(48);
        nodes = new com.teltatra.ui.Handler[0];
    }
}
