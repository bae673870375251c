/*
 * Relays a ClientRequest and reports the relay to a ClientRequestListener whenever it notifies its
 * parent.
 */
package com.teltatra.async.tasks;

public class ClientRequestNotifier extends ClientRequestRelay {
    public ClientRequestListener listener;

    public static ClientRequestNotifier of(ClientRequest job, ClientRequestListener listener, String label) {
        return new ClientRequestNotifier().bind(job, listener, label);
    }

    public final ClientRequestNotifier bind(ClientRequest job, ClientRequestListener listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener is called first, so it runs before the parent reacts; a null listener
        // throws here.
        this.listener.visit(this);
        super.notifyParent();
    }
}
