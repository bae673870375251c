/*
 * Callback that BufferedTaskNotifier invokes with itself before notifying its parent.
 */
package com.teltatra.async.tasks;

public interface BufferedTaskListener {
    void visit(BufferedTaskNotifier task);
}
