package com.teltatra.async.tasks;

public interface BhVisitor {
    /**
     * Single-method callback receiving a BhTask, so a lambda can implement it.
     */
    void accept(BhTask task);
}
