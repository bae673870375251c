package com.teltatra.async.tasks;

public interface BkVisitor {
    /**
     * Single-method callback receiving a TableNotifier, so a lambda can implement it.
     */
    void accept(TableNotifier task);
}
