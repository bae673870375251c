package com.teltatra.async.tasks;

public interface BqVisitor {
    /**
     * Single-method callback receiving a ReplyTask6, so a lambda can implement it.
     */
    void accept(ReplyTask6 task);
}
