/*
 * Runs two jobs strictly in order: second starts only after first succeeds, and the pair completes
 * when second succeeds; any failed child fails the pair.
 */
package com.teltatra.async.tasks;

public class PairTask extends Job {
    public Job first;
    public Job second;

    public static PairTask of(Job first, Job second) {
        return new PairTask().bind(first, second);
    }

    public final PairTask bind(Job first, Job second) {
        self();
        this.first = first;
        this.second = second;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            failWith(child);
        } else {
            if (child == first) {
                second.startAfter(this);
            } else {
                complete();
            }
        }
    }

    @Override
    public void execute() {
        first.startAfter(this);
    }
}
