/*
 * Runs one NamedRefBase child after itself and mirrors its outcome, taking the child's text
 * whether it succeeded or failed.
 */
package com.teltatra.async.tasks;

public abstract class ForwardingNodeH extends NamedRefBase {
    public NamedRefBase child;

    public final ForwardingNodeH setChild(NamedRefBase node) {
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
        // Copied first, so the text is set before complete or failWith runs.
        this.text = ((NamedRefBase) child).text;
        if (child.isSuccessful()) {
            complete();
        } else {
            failWith(child);
        }
    }
}
