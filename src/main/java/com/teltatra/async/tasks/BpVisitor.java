package com.teltatra.async.tasks;

public interface BpVisitor {
    /**
     * Single-method callback receiving a CharLeafNotifier, so a lambda can implement it.
     */
    void accept(CharLeafNotifier task);
}
