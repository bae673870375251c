package com.teltatra.async.tasks;

public interface BqVisitor {
    /**
     * Single-method callback receiving a StringLeafNotifier, so a lambda can implement it.
     */
    void accept(StringLeafNotifier task);
}
