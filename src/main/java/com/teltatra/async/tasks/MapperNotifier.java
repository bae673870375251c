/*
 * Relays a MapperTask and passes the relay to a BhVisitor listener ahead of notifying its parent.
 */
package com.teltatra.async.tasks;

public class MapperNotifier extends MapperTaskRelay {
    public BhVisitor listener;

    public static MapperNotifier of(MapperTask job, BhVisitor listener, String label) {
        return new MapperNotifier().bind(job, listener, label);
    }

    public final MapperNotifier bind(MapperTask job, BhVisitor listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    @Override
    public void notifyParent() {
        // The listener is called first; if it throws, the parent is not notified.
        this.listener.accept(this);
        super.notifyParent();
    }
}
