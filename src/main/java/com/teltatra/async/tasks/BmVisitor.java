package com.teltatra.async.tasks;

public interface BmVisitor {
    /**
     * Single-method callback receiving a FloatLeafNotifier, so a lambda can implement it.
     */
    void accept(FloatLeafNotifier task);
}
