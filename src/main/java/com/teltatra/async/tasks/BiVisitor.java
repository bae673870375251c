package com.teltatra.async.tasks;

public interface BiVisitor {
    /**
     * Single-method callback receiving a BiTask, so a lambda can implement it.
     */
    void accept(BiTask task);
}
