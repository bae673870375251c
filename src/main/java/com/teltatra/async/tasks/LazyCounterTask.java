/*
 * Runs an optional CounterHolder1 owner, then a Job built by createNext, and completes once that
 * job succeeds; a failure at either stage is forwarded.
 */
package com.teltatra.async.tasks;

public abstract class LazyCounterTask extends SingleOwnerTask {
    public Job next;

    public abstract Job createNext();

    public final LazyCounterTask bindCounter(CounterHolder1 owner, int index) {
        super.bind(owner, index);
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            // Unlike SingleOwnerTask, owner success leaves index at its bound value and only
            // builds and starts next.
            if (child == owner) {
                next = createNext();
                next.startAfter(this);
            } else {
                if (next != null && child == next) {
                    finish();
                }
            }
        }
    }

    @Override
    public void execute() {
        // Without this branch SingleOwnerTask.execute would call finish and complete before next
        // ran.
        if (owner == null) {
            next = createNext();
            next.startAfter(this);
        } else {
            super.execute();
        }
    }

    @Override
    public void finish() {
        complete();
    }
}
