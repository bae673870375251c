package com.teltatra.async.tasks;

public interface BdVisitor {
    /**
     * Single-method callback receiving a FactoryNotifier, so a lambda can implement it.
     */
    void accept(FactoryNotifier task);
}
