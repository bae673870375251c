package com.teltatra.async.tasks;

public interface BhVisitor {
    /**
     * Single-method callback receiving a MapperNotifier, so a lambda can implement it.
     */
    void accept(MapperNotifier task);
}
