package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a DeferredReplyTask, so a lambda fits.
 */
public interface DeferredReplyListener {
    void visit(DeferredReplyTask task);
}
