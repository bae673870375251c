package com.teltatra.async.tasks;

public interface BcVisitor {
    /**
     * Single-method callback receiving a BcTask, so a lambda can implement it.
     */
    void accept(BcTask task);
}
