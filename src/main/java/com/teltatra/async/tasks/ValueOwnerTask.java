/*
 * Waits on an optional ProviderHolder owner, replaces value with owner.provider on success and
 * then calls the subclass's finish; with no owner, finish runs at once with the bound Vector2.
 */
package com.teltatra.async.tasks;

import com.teltatra.model.Vector2;

public abstract class ValueOwnerTask extends Job {
    public Vector2 value;
    public ProviderHolder owner;

    public final ValueOwnerTask bind(ProviderHolder owner, Vector2 value) {
        self();
        this.value = value;
        this.owner = owner;
        return this;
    }

    @Override
    public void onChildDone(Job child) {
        // Failure skips finish and fails this job through forward unless a subclass overrides it.
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.value = owner.provider;
            finish();
        }
    }

    public void forward(Job child) {
        failWith(child);
    }

    @Override
    public void execute() {
        if (owner != null) {
            owner.startAfter(this);
        } else {
            finish();
        }
    }

    public abstract void finish();
}
