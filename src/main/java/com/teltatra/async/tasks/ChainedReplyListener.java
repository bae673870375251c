package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a TableRefNotifier, so a lambda fits.
 */
public interface ChainedReplyListener {
    void visit(TableRefNotifier task);
}
