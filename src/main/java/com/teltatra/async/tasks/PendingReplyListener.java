package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a ReplyTask10, so a lambda fits.
 */
public interface PendingReplyListener {
    void visit(ReplyTask10 task);
}
