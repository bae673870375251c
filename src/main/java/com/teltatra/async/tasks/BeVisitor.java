package com.teltatra.async.tasks;

public interface BeVisitor {
    /**
     * Single-method callback receiving a GatewayNotifier, so a lambda can implement it.
     */
    void accept(GatewayNotifier task);
}
