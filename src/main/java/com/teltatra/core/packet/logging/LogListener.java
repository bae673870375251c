/*
 * Callback that LogDispatcher.dispatch invokes with each text message.
 */
package com.teltatra.core.packet.logging;

public interface LogListener {
    void onMessage(String text);
}
