package com.teltatra.async.tasks;

public class DescriptorNotifier extends DescriptorTask1Relay {
    public ResultVisitor listener;

    public static DescriptorNotifier of(DescriptorTask1 job, ResultVisitor listener, String label) {
        return new DescriptorNotifier().bind(job, listener, label);
    }

    public final DescriptorNotifier bind(DescriptorTask1 job, ResultVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    /**
     * The listener visits first, then the parent is notified. A null listener throws
     * NullPointerException.
     */
    @Override
    public void notifyParent() {
        this.listener.visit(this);
        super.notifyParent();
    }
}
