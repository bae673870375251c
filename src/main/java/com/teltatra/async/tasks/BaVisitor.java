package com.teltatra.async.tasks;

public interface BaVisitor {
    /**
     * Single-method callback receiving a BaTask, so a lambda can implement it.
     */
    void accept(BaTask task);
}
