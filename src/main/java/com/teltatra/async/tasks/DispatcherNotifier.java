/*
 * Relays a DispatcherTask and passes the relay to a BcVisitor listener before notifying its
 * parent.
 */
package com.teltatra.async.tasks;

public class DispatcherNotifier extends DispatcherTaskRelay {
    public BcVisitor listener;

    public static DispatcherNotifier of(DispatcherTask job, BcVisitor listener, String label) {
        return new DispatcherNotifier().bind(job, listener, label);
    }

    public final DispatcherNotifier bind(DispatcherTask job, BcVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener sees the relay first; a null listener throws before the parent is notified.
        this.listener.accept(this);
        super.notifyParent();
    }
}
