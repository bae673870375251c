package com.teltatra.async.tasks;

/**
 * Single-method callback that receives a ReplyTask8, so a lambda fits.
 */
public interface ChainedReplyListener {
    void visit(ReplyTask8 task);
}
