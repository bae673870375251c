/*
 * Sends analytics events through a Google Analytics tracker kept in static fields. initialize
 * takes the application context from the main activity and fetches a tracker for the given id;
 * sendEvent then builds an event map and widens the value to long.
 */
package com.teltatra.rfnative.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.teltatra.rfnative.MainActivity;

public class AnalyticsTracker {
    private static Context context;
    private static Tracker tracker;
    private static GoogleAnalytics analyticsInstance;

    public static void sendEvent(String category, String action, String label, int value) {
        tracker.send(MapBuilder.createEvent(category, action, label, (long)value).build());
    }

    /**
     * Must run before sendEvent, which uses tracker with no null check; MainActivity.instance must
     * already be set.
     */
    public static void initialize(String id, int concurrencyLevel, boolean segregateData) {
        context = MainActivity.instance.getApplication().getApplicationContext();
        analyticsInstance = GoogleAnalytics.getInstance(context);
        tracker = analyticsInstance.getTracker(id);
    }
}
