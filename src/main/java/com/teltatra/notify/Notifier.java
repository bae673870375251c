/*
 * A static front over AlarmScheduler for scheduling and cancelling notifications, plus a fixed
 * array of message listeners that broadcast sends a string to.
 */
package com.teltatra.notify;

import com.teltatra.rfnative.notifications.AlarmScheduler;

public class Notifier {
	public static MessageListener[] listeners;
	
	public static void show(String title, String hint, float delay) {
		AlarmScheduler.schedule(title, hint, delay);
	}

    public static void broadcast(String msg) {
        // initListeners must run first or listeners is null; empty slots are skipped, and the
        // array made there has a single slot.
        for (int i=0; i<listeners.length; i++) {
            if (listeners[i]!=null) listeners[i].onMessage(msg);
        }
    }

    public static void init() {
        AlarmScheduler.init();
    }

    /**
     * Cancels the notifications scheduled while the player was away, once the game runs again.
     */
    public static void shutdown() {
        AlarmScheduler.cancelAll();
    }

    public static void initListeners() {
        listeners = new MessageListener[1];
    }
}
