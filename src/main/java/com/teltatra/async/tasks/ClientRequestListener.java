/*
 * Callback that ClientRequestNotifier invokes with itself before notifying its parent.
 */
package com.teltatra.async.tasks;

public interface ClientRequestListener {
    void visit(ClientRequestNotifier task);
}
