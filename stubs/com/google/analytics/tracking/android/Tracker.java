/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which is not used
 * here: a tracker that takes hits and keeps them, each with its tracking id under "&tid", so a
 * test can read them with getSentHits.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("&tid", trackingId);
        sentHits.add(hit);
    }

    /** A copy of the hits taken so far, in sending order. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(sentHits);
    }
}
