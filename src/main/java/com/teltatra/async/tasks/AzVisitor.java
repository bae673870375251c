package com.teltatra.async.tasks;

public interface AzVisitor {
    /**
     * Single-method callback receiving a BindingNotifier, so a lambda can implement it.
     */
    void accept(BindingNotifier task);
}
