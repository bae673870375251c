/*
 * Relays a BindingTask and, whenever the relay notifies its parent, first passes itself to an
 * AzVisitor listener.
 */
package com.teltatra.async.tasks;

public class BindingNotifier extends BindingTaskRelay {
    public AzVisitor listener;

    public static BindingNotifier of(BindingTask job, AzVisitor listener, String label) {
        return new BindingNotifier().bind(job, listener, label);
    }

    public final BindingNotifier bind(BindingTask job, AzVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener runs before the parent; a null listener throws before super.notifyParent is
        // reached.
        this.listener.accept(this);
        super.notifyParent();
    }
}
