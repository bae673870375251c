package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a NamedRefNotifier, so a lambda fits.
 */
public interface QueuedReplyListener {
    void visit(NamedRefNotifier task);
}
