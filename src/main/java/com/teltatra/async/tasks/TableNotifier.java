/*
 * Relays a TableHolder and hands the relay to a BkVisitor listener ahead of each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class TableNotifier extends TableHolderRelay {
    public BkVisitor listener;

    public static TableNotifier of(TableHolder job, BkVisitor listener, String label) {
        return new TableNotifier().bind(job, listener, label);
    }

    public final TableNotifier bind(TableHolder job, BkVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener sees the relay before super.notifyParent runs.
        this.listener.accept(this);
        super.notifyParent();
    }
}
