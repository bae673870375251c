/*
 * Base task that waits on an optional ColumnRefBase owner, takes owner.columns as value on success
 * and hands off to the subclass's finish.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.PagedRequestList;

public abstract class ListOwnerTask extends Job {
    public ColumnRefBase owner;
    public PagedRequestList value;

    public final ListOwnerTask bind(ColumnRefBase owner, PagedRequestList value) {
        self();
        this.value = value;
        this.owner = owner;
        return this;
    }

    /**
     * On success, value is replaced by owner.columns. On failure, finish is never called.
     */
    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.value = owner.columns;
            finish();
        }
    }

    /**
     * Subclasses may override this; by default the failed child's failure becomes this job's.
     */
    public void forward(Job child) {
        failWith(child);
    }

    @Override
    public void execute() {
        if (owner != null) {
            owner.startAfter(this);
        } else {
            // With no owner, finish runs at once and value stays as passed to bind.
            finish();
        }
    }

    public abstract void finish();
}
