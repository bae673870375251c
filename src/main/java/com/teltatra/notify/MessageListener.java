/*
 * A callback that receives one string message, as Notifier.broadcast sends it.
 */
package com.teltatra.notify;

public interface MessageListener {
	public void onMessage(String message);
}
