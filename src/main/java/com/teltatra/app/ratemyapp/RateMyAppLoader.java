/*
 * Loads the saved rating state asynchronously and installs it as RateMyApp.settings.
 */
package com.teltatra.app.ratemyapp;

import com.teltatra.collections.ComponentFactory;
import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.ResolverNotifier;
import com.teltatra.rfnative.Casts;

public class RateMyAppLoader implements Handler {
    public static RateMyAppLoader create() {
        return new RateMyAppLoader().self();
    }
    
    @Override
    public void handle(ResolverNotifier task) {
        // A failed load falls back to defaults, so settings is assigned in both branches once the
        // task completes.
        if (task.isSuccessful()) {
            RateMyApp.settings = Casts.cast(RateMyAppState.class, task.resolver);
        } else {
            RateMyApp.settings = RateMyAppState.create();
        }
    }
    
    public final void requestRating() {
        // Passes itself as the handler, so handle runs when the task finishes.
        ComponentFactory.createTask(0, "RateMyApp").startChain(this, null).start();
    }
    
    public final RateMyAppLoader self() {
        return this;
    }
}
