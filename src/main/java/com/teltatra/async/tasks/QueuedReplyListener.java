package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a QueuedReplyTask, so a lambda fits.
 */
public interface QueuedReplyListener {
    void visit(QueuedReplyTask task);
}
