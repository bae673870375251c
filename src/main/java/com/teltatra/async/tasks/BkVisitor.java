package com.teltatra.async.tasks;

public interface BkVisitor {
    /**
     * Single-method callback receiving a BkTask, so a lambda can implement it.
     */
    void accept(BkTask task);
}
