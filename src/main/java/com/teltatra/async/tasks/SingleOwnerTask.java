/*
 * Waits on an optional CounterHolder1 owner, copies owner.count into index on success and then
 * calls the subclass's finish; with no owner, finish runs at once with the bound index.
 */
package com.teltatra.async.tasks;

public abstract class SingleOwnerTask extends Job {
    public int index;
    public CounterHolder1 owner;

    public final SingleOwnerTask bind(CounterHolder1 owner, int index) {
        self();
        this.index = index;
        this.owner = owner;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        // Failure bypasses finish and goes to forward, which fails this job by default.
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.index = owner.count;
            finish();
        }
    }

    public void forward(Job child) {
        failWith(child);
    }

    @Override
    public void execute() {
        if (owner != null) {
            owner.startAfter(this);
        } else {
            finish();
        }
    }

    public abstract void finish();
}
