/*
 * Relays a ListenerTask and passes the relay to a ReplyVisitor, held in visitor, before notifying
 * its parent.
 */
package com.teltatra.async.tasks;

public class ListenerTaskNotifier extends ListenerTaskRelay {
    public ReplyVisitor visitor;

    public static ListenerTaskNotifier of(ListenerTask job, ReplyVisitor listener, String label) {
        return new ListenerTaskNotifier().bind(job, listener, label);
    }

    public final ListenerTaskNotifier bind(ListenerTask job, ReplyVisitor listener, String label) {
        super.setDelegate(job);
        this.visitor = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The visitor runs first; a null visitor throws before the parent is notified.
        this.visitor.visit(this);
        super.notifyParent();
    }
}
