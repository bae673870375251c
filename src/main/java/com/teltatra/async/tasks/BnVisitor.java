package com.teltatra.async.tasks;

public interface BnVisitor {
    /**
     * Single-method callback receiving a ReplyTask3, so a lambda can implement it.
     */
    void accept(ReplyTask3 task);
}
