/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook.model), which is not used here: a graph
 * object of the stand-in, a JSON object whose properties are read by name.
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here; in the SDK, GraphObject is an interface.
 */
public class GraphObject {

    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    /** The property's value (a String, a number, a JSONObject or a JSONArray), or null. */
    public final Object getProperty(String name) {
        return json.opt(name);
    }
}
