package com.teltatra.async.tasks;

public interface BmVisitor {
    /**
     * Single-method callback receiving a ReplyTask2, so a lambda can implement it.
     */
    void accept(ReplyTask2 task);
}
