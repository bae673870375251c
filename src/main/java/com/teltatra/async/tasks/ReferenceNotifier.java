package com.teltatra.async.tasks;

public class ReferenceNotifier extends ReferenceTaskRelay {
    public ReplyTaskCallback listener;

    public static ReferenceNotifier of(ReferenceTask job, ReplyTaskCallback listener, String label) {
        return new ReferenceNotifier().bind(job, listener, label);
    }

    public final ReferenceNotifier bind(ReferenceTask job, ReplyTaskCallback listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    /**
     * The listener gets onResult before the parent is notified. A null listener throws
     * NullPointerException here.
     */
    @Override
    public void notifyParent() {
        this.listener.onResult(this);
        super.notifyParent();
    }
}
