/*
 * Waits on an optional SourceHolder owner, replaces record with owner.source on success and then
 * calls the subclass's finish; failures go to forward, which fails this job by default.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.PackedRecord;

public abstract class RecordOwnerTask extends Job {
    public PackedRecord record;
    public SourceHolder owner;

    public final RecordOwnerTask bind(SourceHolder owner, PackedRecord record) {
        self();
        this.record = record;
        this.owner = owner;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.record = owner.source;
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
            // With a null owner, finish is called immediately with the record passed to bind.
            finish();
        }
    }

    public abstract void finish();
}
