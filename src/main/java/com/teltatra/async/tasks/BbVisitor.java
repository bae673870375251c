package com.teltatra.async.tasks;

public interface BbVisitor {
    /**
     * Single-method callback receiving a CursorNotifier, so a lambda can implement it.
     */
    void accept(CursorNotifier task);
}
