package com.teltatra.async.tasks;

public interface BiVisitor {
    /**
     * Single-method callback receiving a RegistryNotifier, so a lambda can implement it.
     */
    void accept(RegistryNotifier task);
}
