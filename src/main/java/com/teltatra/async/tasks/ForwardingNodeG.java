/*
 * Runs one MatrixLeafBase child after itself and mirrors its outcome, taking the child's items
 * whether it succeeded or failed.
 */
package com.teltatra.async.tasks;

public abstract class ForwardingNodeG extends MatrixLeafBase {
    public MatrixLeafBase child;

    public final ForwardingNodeG setChild(MatrixLeafBase node) {
        prepare();
        child = node;
        return this;
    }

    @Override
    public void execute() {
        child.startAfter(this);
    }

    @Override
    public void onChildDone(Job child) {
        // Copied first, so the items are set before complete or failWith runs.
        this.items = ((MatrixLeafBase) child).items;
        if (child.isSuccessful()) {
            complete();
        } else {
            failWith(child);
        }
    }
}
