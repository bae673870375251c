/*
 * Runs one ByteLeafBase child after itself and mirrors its outcome, taking the child's bindings
 * whether it succeeded or failed.
 */
package com.teltatra.async.tasks;

public abstract class ForwardingNodeA extends ByteLeafBase {
    public ByteLeafBase child;

    public final ForwardingNodeA setChild(ByteLeafBase node) {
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
        // Copied first, so the bindings are set before complete or failWith runs.
        this.bindings = ((ByteLeafBase) child).bindings;
        if (child.isSuccessful()) {
            complete();
        } else {
            failWith(child);
        }
    }
}
