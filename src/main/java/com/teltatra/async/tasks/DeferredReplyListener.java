package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a ReplyTask9, so a lambda fits.
 */
public interface DeferredReplyListener {
    void visit(ReplyTask9 task);
}
