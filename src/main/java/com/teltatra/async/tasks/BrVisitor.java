package com.teltatra.async.tasks;

public interface BrVisitor {
    /**
     * Single-method callback receiving a ReplyTask7, so a lambda can implement it.
     */
    void accept(ReplyTask7 task);
}
