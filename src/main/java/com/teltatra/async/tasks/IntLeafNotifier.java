/*
 * Relays an IntLeafBase job and passes the relay to a BfVisitor listener ahead of notifying its
 * parent.
 */
package com.teltatra.async.tasks;

public class IntLeafNotifier extends IntLeafRelay {
    public BfVisitor listener;

    public static IntLeafNotifier of(IntLeafBase job, BfVisitor listener, String label) {
        return new IntLeafNotifier().bind(job, listener, label);
    }

    public final IntLeafNotifier bind(IntLeafBase job, BfVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener runs before super.notifyParent, so it sees the relay before the parent
        // does.
        this.listener.accept(this);
        super.notifyParent();
    }
}
