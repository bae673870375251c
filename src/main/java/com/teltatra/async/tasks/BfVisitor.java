package com.teltatra.async.tasks;

public interface BfVisitor {
    /**
     * Single-method callback receiving a BfTask, so a lambda can implement it.
     */
    void accept(BfTask task);
}
