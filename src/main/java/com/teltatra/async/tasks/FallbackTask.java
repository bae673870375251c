/*
 * Runs an optional ResolverTask owner and then an optional CounterHolder1 fallback one after the
 * other, copying owner.resolver into source and fallback.count into fallbackIndex before calling
 * the subclass's finish. A failed child at either stage is forwarded and finish is never reached.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.Record;

public abstract class FallbackTask extends SourceOwnerTask {
    public CounterHolder1 fallback;
    public int fallbackIndex;

    public final FallbackTask bindWithFallback(ResolverTask owner, CounterHolder1 fallback, Record source, int fallbackIndex) {
        super.bind(owner, source);
        this.fallbackIndex = fallbackIndex;
        this.fallback = fallback;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            // Owner success copies its resolver but finishes at once only when there is no
            // fallback; otherwise finish waits for the fallback to succeed.
            if (child == owner) {
                this.source = owner.resolver;
                if (fallback != null) {
                    fallback.startAfter(this);
                } else {
                    finish();
                }
            } else {
                // A successful child that is neither owner nor fallback is ignored.
                if (child == fallback) {
                    this.fallbackIndex = fallback.count;
                    finish();
                }
            }
        }
    }

    @Override
    public void execute() {
        // Without an owner the bound source is kept and the fallback, if any, runs alone.
        if (owner != null) {
            owner.startAfter(this);
        } else {
            if (fallback != null) {
                fallback.startAfter(this);
            } else {
                finish();
            }
        }
    }
}
