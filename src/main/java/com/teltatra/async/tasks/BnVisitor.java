package com.teltatra.async.tasks;

public interface BnVisitor {
    /**
     * Single-method callback receiving a ShortLeafNotifier, so a lambda can implement it.
     */
    void accept(ShortLeafNotifier task);
}
