package com.teltatra.async.tasks;

public interface BoVisitor {
    /**
     * Single-method callback receiving a ByteLeafNotifier, so a lambda can implement it.
     */
    void accept(ByteLeafNotifier task);
}
