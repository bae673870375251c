package com.teltatra.async.tasks;

public class MapperNotifier extends MapperRelay {
    public MapperListener listener;

    public static MapperNotifier of(MapperTask job, MapperListener listener, String label) {
        return new MapperNotifier().bind(job, listener, label);
    }

    public final MapperNotifier bind(MapperTask job, MapperListener listener, String label) {
        super.setDelegate(job);
        this.listener = listener;
        this.label = label;
        return this;
    }

    /**
     * The listener accepts first, then the parent is notified. Null throws NullPointerException.
     */
    @Override
    public void notifyParent() {
        this.listener.accept(this);
        super.notifyParent();
    }
}
