package com.teltatra.async.tasks;

public interface BlVisitor {
    /**
     * Single-method callback receiving a ReplyTask1, so a lambda can implement it.
     */
    void accept(ReplyTask1 task);
}
