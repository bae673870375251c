package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a ArrayLeafNotifier, so a lambda fits.
 */
public interface DeferredReplyListener {
    void visit(ArrayLeafNotifier task);
}
