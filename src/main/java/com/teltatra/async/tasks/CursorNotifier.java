/*
 * Relays a CursorTask and passes the relay to a BbVisitor listener ahead of each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class CursorNotifier extends CursorTaskRelay {
    public BbVisitor listener;

    public static CursorNotifier of(CursorTask job, BbVisitor listener, String label) {
        return new CursorNotifier().bind(job, listener, label);
    }

    public final CursorNotifier bind(CursorTask job, BbVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener goes first; super.notifyParent runs only if accept returns normally.
        this.listener.accept(this);
        super.notifyParent();
    }
}
