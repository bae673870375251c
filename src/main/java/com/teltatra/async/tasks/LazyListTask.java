/*
 * Sequences an optional ColumnRefBase owner and a Job from createNext, completing after that job
 * succeeds; failures reach forward, which by default fails this job.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.PagedRequestList;

public abstract class LazyListTask extends ListOwnerTask {
    public Job next;

    public abstract Job createNext();

    public final LazyListTask bindList(ColumnRefBase owner, PagedRequestList value) {
        super.bind(owner, value);
        return this;
    }

    /**
     * This override never copies owner.columns, so value keeps its bound list. next is built only
     * after owner succeeds.
     */
    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            if (child == owner) {
                next = createNext();
                next.startAfter(this);
            } else {
                // A successful child that is neither owner nor next is ignored.
                if (next != null && child == next) {
                    finish();
                }
            }
        }
    }

    @Override
    public void execute() {
        // With no owner, next starts at once; ListOwnerTask.execute would instead call finish and
        // complete before next ran.
        if (owner == null) {
            next = createNext();
            next.startAfter(this);
        } else {
            super.execute();
        }
    }

    @Override
    public void finish() {
        // Reached only from the next branch of onChildDone, since this execute never calls finish
        // directly.
        complete();
    }
}
