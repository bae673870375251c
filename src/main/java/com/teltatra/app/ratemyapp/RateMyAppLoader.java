package com.teltatra.app.ratemyapp;

import com.teltatra.collections.ComponentFactory;
import com.teltatra.async.tasks.Handler;
import com.teltatra.app.core.tasks.LoadTask;
import com.teltatra.rfnative.Deserializer;

/**
 * Fills RateMyApp.settings when its load task finishes, with saved state on success and defaults
 * otherwise.
 */
public class RateMyAppLoader implements Handler {
    public static RateMyAppLoader create() {
        return new RateMyAppLoader().self();
    }
    
    @Override
    public void handle(LoadTask task) {
        if (task.isSuccessful()) {
            RateMyApp.settings = Deserializer.decode(RateMyAppState.class, task.resolver);
        } else {
            // A failed load leaves fresh defaults: enabled, zero launches.
            RateMyApp.settings = RateMyAppState.create();
        }
    }
    
    public final void requestRating() {
        ComponentFactory.createTask(0, "RateMyApp").wrap(this, null).start();
    }
    
    public final RateMyAppLoader self() {
        return this;
    }
}
