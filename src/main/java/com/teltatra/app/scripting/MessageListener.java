/*
 * Receives each message that EventDispatcher.dispatch routes while a listener is configured.
 */
package com.teltatra.app.scripting;

import com.teltatra.itemservice.PagedRequest;

public interface MessageListener {
    public void onMessage(PagedRequest message);
}
