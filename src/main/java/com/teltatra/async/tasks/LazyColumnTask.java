/*
 * Chains a ColumnRefBase source with a lazily built IntArrayHolder: once the source succeeds its
 * columns replace value, createNext builds the holder and starts it, and the holder's values are
 * copied before apply completes the task.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.PagedRequestList;

public abstract class LazyColumnTask extends ColumnStep {
    public IntArrayHolder next;

    public abstract IntArrayHolder createNext();

    public final LazyColumnTask bindColumn(ColumnRefBase owner, PagedRequestList value) {
        super.link(owner, value);
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            onFailed(child);
        } else {
            if (child == source) {
                value = source.columns;
                // createNext runs after value is updated, so an override sees the source's
                // columns.
                next = createNext();
                next.startAfter(this);
            } else {
                // The null check skips any successful child that arrives before the holder exists.
                if (next != null && child == next) {
                    values = next.values;
                    apply();
                }
            }
        }
    }

    @Override
    public void execute() {
        // With no source the holder is built and started straight away, skipping the source stage.
        if (source == null) {
            next = createNext();
            next.startAfter(this);
        } else {
            super.execute();
        }
    }

    @Override
    public void apply() {
        complete();
    }
}
