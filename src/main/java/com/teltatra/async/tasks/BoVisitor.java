package com.teltatra.async.tasks;

public interface BoVisitor {
    /**
     * Single-method callback receiving a ReplyTask4, so a lambda can implement it.
     */
    void accept(ReplyTask4 task);
}
