/*
 * Relays a ReceiptResultTask and gives the relay to a ResultVisitor before each parent
 * notification.
 */
package com.teltatra.async.tasks;

public class DescriptorNotifier extends ReceiptResultTaskRelay {
    public ResultVisitor listener;

    public static DescriptorNotifier of(ReceiptResultTask job, ResultVisitor listener, String label) {
        return new DescriptorNotifier().bind(job, listener, label);
    }

    /**
     * Binds delegate, listener and label together and returns this, which lets of chain the call.
     */
    public final DescriptorNotifier bind(ReceiptResultTask job, ResultVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        this.listener.visit(this);
        super.notifyParent();
    }
}
