package com.teltatra.async.tasks;

public interface BjVisitor {
    /**
     * Single-method callback receiving a BjTask, so a lambda can implement it.
     */
    void accept(BjTask task);
}
