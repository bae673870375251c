/*
 * Relays a LongLeafBase job and hands the relay to a BgVisitor listener before each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class LongLeafNotifier extends LongLeafRelay {
    public BgVisitor listener;

    public static LongLeafNotifier of(LongLeafBase job, BgVisitor listener, String label) {
        return new LongLeafNotifier().bind(job, listener, label);
    }

    public final LongLeafNotifier bind(LongLeafBase job, BgVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener sees the relay before super.notifyParent runs.
        this.listener.accept(this);
        super.notifyParent();
    }
}
