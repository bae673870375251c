package com.teltatra.async.tasks;

public interface BbVisitor {
    /**
     * Single-method callback receiving a BbTask, so a lambda can implement it.
     */
    void accept(BbTask task);
}
