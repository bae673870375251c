package com.teltatra.async.tasks;

public interface BlVisitor {
    /**
     * Single-method callback receiving a DoubleLeafNotifier, so a lambda can implement it.
     */
    void accept(DoubleLeafNotifier task);
}
