/*
 * Wraps one reentrant lock and a condition bound to it, so callers acquire, then wait or signal,
 * then release.
 */
package com.teltatra.rfnative.rflib.async;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class MonitorLock {
    final private ReentrantLock lock = new ReentrantLock();
    final private Condition condition = lock.newCondition();

    // Main operations

    public static MonitorLock create() {
        return new MonitorLock();
    }

    public void release() { lock.unlock(); }

    public void acquire() { lock.lock(); }

    /**
     * The caller must hold the lock through acquire first; an interrupt is rethrown as a
     * RuntimeException with no message.
     */
    public void awaitCondition() {
        try {
            condition.await();
        } catch (InterruptedException e) {
            throw new RuntimeException();
        }
    }

    public void signalWaiters() {
        condition.signalAll();
    }
}
