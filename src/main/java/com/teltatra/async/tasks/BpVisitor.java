package com.teltatra.async.tasks;

public interface BpVisitor {
    /**
     * Single-method callback receiving a ReplyTask5, so a lambda can implement it.
     */
    void accept(ReplyTask5 task);
}
