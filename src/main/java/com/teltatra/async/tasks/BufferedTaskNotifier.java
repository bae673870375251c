/*
 * Relays a BufferedTask and calls a BufferedTaskListener with the relay just before the parent is
 * notified.
 */
package com.teltatra.async.tasks;

public class BufferedTaskNotifier extends BufferedTaskRelay {
    public BufferedTaskListener listener;

    public static BufferedTaskNotifier of(BufferedTask job, BufferedTaskListener listener, String label) {
        return new BufferedTaskNotifier().bind(job, listener, label);
    }

    /**
     * Sets the delegate, listener and label, then returns this so of can build and bind in one
     * expression.
     */
    public final BufferedTaskNotifier bind(BufferedTask job, BufferedTaskListener listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        this.listener.visit(this);
        super.notifyParent();
    }
}
