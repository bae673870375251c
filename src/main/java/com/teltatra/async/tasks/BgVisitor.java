package com.teltatra.async.tasks;

public interface BgVisitor {
    /**
     * Single-method callback receiving a LongLeafNotifier, so a lambda can implement it.
     */
    void accept(LongLeafNotifier task);
}
