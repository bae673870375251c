/*
 * A base for keyed style actions applied to a widget with a ParamSet and kept in a static
 * registry; find returns null for an unknown key, and isRepeatable defaults to true.
 */
package com.teltatra.ui;

import com.teltatra.collections.Record;
import com.teltatra.collections.PanelMap;

public abstract class Panel extends Record {
    public abstract String getKey();

    public abstract void applyStyle(final com.teltatra.ui.style2.Widget view, final ParamSet assets);

    public boolean isRepeatable() {
        return true;
    }

    public static PanelMap registry;

    /**
     * Requires initRegistry first; a key already present goes through putAndReturn instead of put.
     */
    public static void register(final Panel action) {
        if (registry.containsKey(action.getKey())) {
            registry.putAndReturn(action, action.getKey());
        } else {
            registry.put(action.getKey(), action);
        }
    }

    public static Panel find(final String key) {
        return registry.getOrDefault(key, null);
    }

    public static void initRegistry() {
        // Calling this again replaces the map and drops every registered panel.
        registry = PanelMap.create(48);
    }

    public final Panel complete() {
        self();
        return this;
    }
}
