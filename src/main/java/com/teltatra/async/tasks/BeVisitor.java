package com.teltatra.async.tasks;

public interface BeVisitor {
    /**
     * Single-method callback receiving a BeTask, so a lambda can implement it.
     */
    void accept(BeTask task);
}
