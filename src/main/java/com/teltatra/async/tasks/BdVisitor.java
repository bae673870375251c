package com.teltatra.async.tasks;

public interface BdVisitor {
    /**
     * Single-method callback receiving a BdTask, so a lambda can implement it.
     */
    void accept(BdTask task);
}
