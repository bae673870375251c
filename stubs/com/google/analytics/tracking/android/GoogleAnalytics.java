/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which is not used
 * here: one instance per process, keeping one Tracker per tracking id. Nothing is sent anywhere;
 * the trackers keep the hits.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

    private GoogleAnalytics() {
    }

    /**
     * The context is ignored.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The same tracker for the same id. */
    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
