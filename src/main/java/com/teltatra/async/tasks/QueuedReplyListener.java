package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a ReplyTask11, so a lambda fits.
 */
public interface QueuedReplyListener {
    void visit(ReplyTask11 task);
}
