/*
 * Base task that waits on an optional ConstraintBase owner before handing off to the subclass's
 * finish, so the subclass works from either the owner's worldData or the value given to bind.
 */
package com.teltatra.async.tasks;

import com.teltatra.itemservice.WorldData;

public abstract class WorldDataOwnerTask extends Job {
    public ConstraintBase owner;
    public WorldData value;

    public final WorldDataOwnerTask bind(ConstraintBase owner, WorldData value) {
        self();
        this.value = value;
        this.owner = owner;
        return this;
    }

    /**
     * On success, value is replaced by owner.worldData. On failure, finish is never called.
     */
    @Override
    public void onChildDone(Job child) {
        if (!child.isSuccessful()) {
            forward(child);
        } else {
            this.value = owner.worldData;
            finish();
        }
    }

    public void forward(Job child) {
        // Default failure handling makes the failed child's failure this job's; subclasses may
        // override.
        failWith(child);
    }

    @Override
    public void execute() {
        if (owner != null) {
            owner.startAfter(this);
        } else {
            // With no owner, finish runs at once and value keeps the WorldData passed to bind.
            finish();
        }
    }

    public abstract void finish();
}
