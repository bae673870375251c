/*
 * Helpers for analytics: one forwards an event to AnalyticsTracker, and the other turns a duration
 * in seconds into a fixed bucket label.
 */
package com.teltatra.math;

import com.teltatra.analytics.AnalyticsTracker;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class EventLogger {
    public static void logEvent( String[] trackingKey, String event_name, String status, int value ) {
        // An empty event_name falls back to trackingKey[1].
        AnalyticsTracker.startTracking( trackingKey[ 0 ], StringUtils.isEmpty( event_name ) ? trackingKey[ 1 ] : event_name, status, value );
    }

    public static String durationBucket( double durationSeconds ) {
        // Upper bounds are exclusive, so 1800 s gives "30-60 minutes" and 5000 s gives "1-2
        // hours".
        return durationSeconds < 1800.0d ? "0-30 minutes" : durationSeconds < 3600.0d ? "30-60 minutes" : durationSeconds < 7200.0d ? "1-2 hours" : durationSeconds < 14400.0d ? "2-4 hours" : durationSeconds < 28800.0d ? "4-8 hours" : "8+ hours";
    }
}
