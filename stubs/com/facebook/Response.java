/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: the answer of a
 * stand-in Request, either a graph object or an error.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    /** Null when the request succeeded. */
    public final FacebookRequestError getError() {
        return error;
    }

    /** Null when the request failed. */
    public final GraphObject getGraphObject() {
        return graphObject;
    }
}
