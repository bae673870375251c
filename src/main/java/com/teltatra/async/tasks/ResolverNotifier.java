/*
 * Relays a ResolverTask and calls handle on a Handler with the relay ahead of each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class ResolverNotifier extends ResolverTaskRelay {
    public Handler listener;

    public static ResolverNotifier of(ResolverTask job, Handler listener, String label) {
        return new ResolverNotifier().bind(job, listener, label);
    }

    public final ResolverNotifier bind(ResolverTask job, Handler listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // handle runs before super.notifyParent, so its effects come first.
        this.listener.handle(this);
        super.notifyParent();
    }
}
