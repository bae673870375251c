package com.teltatra.async.tasks;

public interface BfVisitor {
    /**
     * Single-method callback receiving an IntLeafNotifier, so a lambda can implement it.
     */
    void accept(IntLeafNotifier task);
}
