package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a PendingReplyTask, so a lambda fits.
 */
public interface PendingReplyListener {
    void visit(PendingReplyTask task);
}
