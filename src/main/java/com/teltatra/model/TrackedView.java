/*
 * TrackedQueue whose onFront and onBack hooks both enqueue the item on its own QueuedDispatcher,
 * with itself as the Consumer; accept casts the object back to Tracked and calls the subclass's
 * handle.
 */
package com.teltatra.model;

import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.QueuedDispatcher;

public abstract class TrackedView extends TrackedQueue implements Consumer {
    public QueuedDispatcher listener;

    public TrackedView() {
        this.listener = QueuedDispatcher.create();
    }

    public final TrackedView selfView() {
        self();
        return this;
    }

    public abstract void handle(Tracked tracked);

    @Override
    public void onFront(Tracked tracked) {
        this.listener.enqueue(this, tracked);
    }

    @Override
    public void onBack(Tracked tracked) {
        this.listener.enqueue(this, tracked);
    }

    @Override
    public void accept(Object obj) {
        // Anything that is not a Tracked fails here with ClassCastException.
        handle((Tracked) obj);
    }
}
