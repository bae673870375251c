package com.teltatra.async.tasks;

public interface BgVisitor {
    /**
     * Single-method callback receiving a BgTask, so a lambda can implement it.
     */
    void accept(BgTask task);
}
