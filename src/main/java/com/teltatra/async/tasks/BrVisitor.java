package com.teltatra.async.tasks;

public interface BrVisitor {
    /**
     * Single-method callback receiving a DateLeafNotifier, so a lambda can implement it.
     */
    void accept(DateLeafNotifier task);
}
