/*
 * Runs one Job child after itself and finishes the same way: it completes on success and otherwise
 * fails with that child.
 */
package com.teltatra.async.tasks;

public abstract class ForwardingNodeI extends Job {
    public Job child;

    public final ForwardingNodeI setChild(Job node) {
        self();
        child = node;
        return this;
    }

    @Override
    public void execute() {
        // The child must be set through setChild before this runs.
        child.startAfter(this);
    }

    @Override
    public void onChildDone(Job child) {
        if (child.isSuccessful()) {
            complete();
        } else {
            failWith(child);
        }
    }
}
