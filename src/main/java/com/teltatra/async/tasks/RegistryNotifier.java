/*
 * Relays a RegistryTask and passes the relay to a BiVisitor listener before notifying its parent.
 */
package com.teltatra.async.tasks;

public class RegistryNotifier extends RegistryTaskRelay {
    public BiVisitor listener;

    public static RegistryNotifier of(RegistryTask job, BiVisitor listener, String label) {
        return new RegistryNotifier().bind(job, listener, label);
    }

    public final RegistryNotifier bind(RegistryTask job, BiVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener runs first; a null listener throws before the parent is told.
        this.listener.accept(this);
        super.notifyParent();
    }
}
