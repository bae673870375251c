/*
 * Static front for the native analytics tracker: startTracking forwards its four arguments to
 * sendEvent, and initialize passes fixed setup values.
 */
package com.teltatra.analytics;

public class AnalyticsTracker {
	public static void startTracking(String table, String event, String key, int payloadLength) {
		com.teltatra.rfnative.analytics.AnalyticsTracker.sendEvent(table, event, key, payloadLength);
	}
	
	public static void initialize() {
		com.teltatra.rfnative.analytics.AnalyticsTracker.initialize("UA-00000000-0", 30, false);
	}
}
