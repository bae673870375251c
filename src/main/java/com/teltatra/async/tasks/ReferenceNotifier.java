package com.teltatra.async.tasks;

public class ReferenceNotifier extends ReferenceRelay {
    public ReferenceListener listener;

    public static ReferenceNotifier of(ReferenceTask job, ReferenceListener listener, String label) {
        return new ReferenceNotifier().bind(job, listener, label);
    }

    public final ReferenceNotifier bind(ReferenceTask job, ReferenceListener listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    /**
     * The listener visits before the parent is notified. A null listener throws
     * NullPointerException here.
     */
    @Override
    public void notifyParent() {
        this.listener.visit(this);
        super.notifyParent();
    }
}
