package com.teltatra.async.tasks;

public interface BaVisitor {
    /**
     * Single-method callback receiving a BoolLeafNotifier, so a lambda can implement it.
     */
    void accept(BoolLeafNotifier task);
}
