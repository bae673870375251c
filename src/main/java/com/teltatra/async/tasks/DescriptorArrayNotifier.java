/*
 * Relays a LoginStatusTask and calls onResult on a ResultTaskCallback with the relay before
 * notifying the parent.
 */
package com.teltatra.async.tasks;

public class DescriptorArrayNotifier extends LoginStatusTaskRelay {
    public ResultTaskCallback listener;

    public static DescriptorArrayNotifier of(LoginStatusTask job, ResultTaskCallback listener, String label) {
        return new DescriptorArrayNotifier().bind(job, listener, label);
    }

    public final DescriptorArrayNotifier bind(LoginStatusTask job, ResultTaskCallback listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // onResult runs before the parent notification, so an exception from it stops the parent
        // from being told.
        this.listener.onResult(this);
        super.notifyParent();
    }
}
