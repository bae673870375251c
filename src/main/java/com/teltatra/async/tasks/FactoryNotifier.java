/*
 * Relays a FactoryTask and hands the relay to a BdVisitor listener ahead of each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class FactoryNotifier extends FactoryTaskRelay {
    public BdVisitor listener;

    public static FactoryNotifier of(FactoryTask job, BdVisitor listener, String label) {
        return new FactoryNotifier().bind(job, listener, label);
    }

    public final FactoryNotifier bind(FactoryTask job, BdVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener is called before super.notifyParent, so its effects precede the parent's.
        this.listener.accept(this);
        super.notifyParent();
    }
}
