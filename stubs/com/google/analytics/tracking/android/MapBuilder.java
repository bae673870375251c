/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which is not used
 * here: builds the parameters of an event hit under the measurement protocol's names: "&t" is
 * "event", "&ec" the category, "&ea" the action, "&el" the label and "&ev" the value (left out
 * where null).
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> params = new HashMap<String, String>();

    /**
     * Private here, unlike the library's public set, so only createEvent can add fields.
     */
    private MapBuilder set(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
                .set("&ev", value == null ? null : value.toString());
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
