/*
 * Relays a GatewayTask and hands the relay to a BeVisitor listener before each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class GatewayNotifier extends GatewayTaskRelay {
    public BeVisitor listener;

    public static GatewayNotifier of(GatewayTask job, BeVisitor listener, String label) {
        return new GatewayNotifier().bind(job, listener, label);
    }

    public final GatewayNotifier bind(GatewayTask job, BeVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener is called first; a null listener throws before the parent is notified.
        this.listener.accept(this);
        super.notifyParent();
    }
}
