package com.teltatra.async.tasks;

public interface AzVisitor {
    /**
     * Single-method callback receiving an AzTask, so a lambda can implement it.
     */
    void accept(AzTask task);
}
