package com.teltatra.async.tasks;

import com.teltatra.collections.SList;

public abstract class LazyColumnTask extends ColumnStep {
    public ArrayHolder next;

    public abstract ArrayHolder createNext();

    public final LazyColumnTask bindColumn(ColumnRefBase owner, SList value) {
        super.link(owner, value);
        return this;
    }

    /**
     * next is created only after owner succeeds, so createNext sees the refreshed value.
     */
    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            if (child == owner) {
                value = owner.bindings;
                next = createNext();
                next.startAfter(this);
            } else {
                // Only next completing copies its values and finishes. Other children are ignored.
                if (next != null && child == next) {
                    values = next.values;
                    finish();
                }
            }
        }
    }

    @Override
    public void execute() {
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
