/*
 * Sends text to each non-null listener in a static array; initListeners must run first and creates
 * a single empty slot.
 */
package com.teltatra.core.packet.logging;

public class LogDispatcher {
    public static LogListener[] listeners;

    public static void dispatch(String text) {
        for (int i = 0; i < listeners.length; i = i + 1) {
            if (listeners[i] != null) {
                listeners[i].onMessage(text);
            }
        }
    }

    public static void initListeners() {
        listeners = new LogListener[1];
    }
}
