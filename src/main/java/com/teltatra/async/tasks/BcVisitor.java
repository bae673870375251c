package com.teltatra.async.tasks;

public interface BcVisitor {
    /**
     * Single-method callback receiving a DispatcherNotifier, so a lambda can implement it.
     */
    void accept(DispatcherNotifier task);
}
