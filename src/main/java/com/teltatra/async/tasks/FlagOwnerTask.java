/*
 * Waits on an optional FlagBase owner, copies owner.flag into flag on success and then calls the
 * subclass's finish; with no owner, finish runs at once with the bound flag.
 */
package com.teltatra.async.tasks;

public abstract class FlagOwnerTask extends Job {
    public FlagBase owner;
    public boolean flag;

    public final FlagOwnerTask bind(FlagBase owner, boolean flag) {
        self();
        this.flag = flag;
        this.owner = owner;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        // Failure skips finish and goes through forward, which fails this job by default.
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.flag = owner.flag;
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
