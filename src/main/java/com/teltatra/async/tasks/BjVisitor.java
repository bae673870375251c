package com.teltatra.async.tasks;

public interface BjVisitor {
    /**
     * Single-method callback receiving a StoreNotifier, so a lambda can implement it.
     */
    void accept(StoreNotifier task);
}
