/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook.model), which is not used here: the user
 * that the stand-in's "me" request answers, read from the JSON fields id, name, first_name,
 * last_name, middle_name, username, birthday and link (null where a field is missing).
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * In the SDK, GraphUser is an interface whose objects are made through GraphObject.Factory; here
 * it is a class wrapping the JSON.
 */
public class GraphUser extends GraphObject {

    public GraphUser(JSONObject json) {
        super(json);
    }

    public final String getId() {
        return (String) getProperty("id");
    }

    public final String getName() {
        return (String) getProperty("name");
    }

    public final String getFirstName() {
        return (String) getProperty("first_name");
    }

    public final String getLastName() {
        return (String) getProperty("last_name");
    }

    public final String getMiddleName() {
        return (String) getProperty("middle_name");
    }

    public final String getUsername() {
        return (String) getProperty("username");
    }

    public final String getBirthday() {
        return (String) getProperty("birthday");
    }

    public final String getLink() {
        return (String) getProperty("link");
    }
}
