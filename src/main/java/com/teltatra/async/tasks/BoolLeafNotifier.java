/*
 * Relays a BoolLeafBase job and hands the relay to a BaVisitor listener before each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class BoolLeafNotifier extends BoolLeafRelay {
    public BaVisitor listener;

    public static BoolLeafNotifier of(BoolLeafBase job, BaVisitor listener, String label) {
        return new BoolLeafNotifier().bind(job, listener, label);
    }

    public final BoolLeafNotifier bind(BoolLeafBase job, BaVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // Order matters: the listener sees the relay before the parent is told it is done.
        this.listener.accept(this);
        super.notifyParent();
    }
}
