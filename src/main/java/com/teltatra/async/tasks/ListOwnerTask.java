package com.teltatra.async.tasks;

import com.teltatra.collections.SList;

public abstract class ListOwnerTask extends Job {
    public ColumnRefBase owner;
    public SList value;

    public final ListOwnerTask bind(ColumnRefBase owner, SList value) {
        initJob();
        this.value = value;
        this.owner = owner;
        return this;
    }

    /**
     * On success, value is replaced by owner.bindings. On failure, finish is never called.
     */
    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.value = owner.bindings;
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
