package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a ChainedReplyTask, so a lambda fits.
 */
public interface ChainedReplyListener {
    void visit(ChainedReplyTask task);
}
