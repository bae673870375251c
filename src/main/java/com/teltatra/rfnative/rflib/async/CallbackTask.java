package com.teltatra.rfnative.rflib.async;

import com.teltatra.async.tasks.Consumer;

/*
 * Represents a callback task for async runner
 */
class CallbackTask implements Runnable {

    Consumer callback;
    Object argument;

    // Construction

    public CallbackTask(Consumer callback, Object argument) {
        this.callback = callback;
        this.argument = argument;
    }

    // Runnable interface

    public void run() {
        // Runs on an executor thread and passes the stored argument through unchanged.
        callback.accept(argument);
    }

}
