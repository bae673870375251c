/*
 * Waits on an optional ResolverTask owner, replaces source with owner.resolver on success and then
 * calls the subclass's finish; failures are routed through forward.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.Record;

public abstract class SourceOwnerTask extends Job {
    public Record source;
    public ResolverTask owner;

    public final SourceOwnerTask bind(ResolverTask owner, Record source) {
        self();
        this.source = source;
        this.owner = owner;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.source = owner.resolver;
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
            // With no owner, finish runs at once and source keeps the record passed to bind.
            finish();
        }
    }

    public abstract void finish();
}
