package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a MatrixLeafNotifier, so a lambda fits.
 */
public interface PendingReplyListener {
    void visit(MatrixLeafNotifier task);
}
