package com.teltatra.async.tasks;

import com.teltatra.itemservice.ServiceClient;

/**
 * Chains a RowRefBase source with a lazily built NamedRefBase: after the source succeeds its
 * client replaces value, createNext builds and starts the named ref, and that ref's text is copied
 * before apply completes the task.
 */
public abstract class LazyRowTask extends RowStep {
    public NamedRefBase next;

    public abstract NamedRefBase createNext();

    public final LazyRowTask bind(RowRefBase owner, ServiceClient value) {
        super.link(owner, value);
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            onFailed(child);
        } else {
            if (child == source) {
                value = source.client;
                // createNext runs after value is updated, so an override sees the source's client.
                next = createNext();
                next.startAfter(this);
            } else {
                // The null check skips any successful child arriving before next exists.
                if (next != null && child == next) {
                    text = next.text;
                    apply();
                }
            }
        }
    }

    @Override
    public void execute() {
        // With no source, next is built and started immediately and value keeps its bound client.
        if (source == null) {
            next = createNext();
            next.startAfter(this);
        } else {
            super.execute();
        }
    }

    @Override
    public void apply() {
        complete();
    }
}
