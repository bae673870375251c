/*
 * Relays a StoreTask and passes the relay to a BjVisitor listener before notifying its parent.
 */
package com.teltatra.async.tasks;

public class StoreNotifier extends StoreTaskRelay {
    public BjVisitor listener;

    public static StoreNotifier of(StoreTask job, BjVisitor listener, String label) {
        return new StoreNotifier().bind(job, listener, label);
    }

    public final StoreNotifier bind(StoreTask job, BjVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener is called first; a null listener throws here.
        this.listener.accept(this);
        super.notifyParent();
    }
}
