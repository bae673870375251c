package com.teltatra.rfnative.rflib.async;

import com.teltatra.async.tasks.Consumer;

/*
 * Helper task for launching the callback on the new thread
 */
class LaunchTask implements Runnable {

    // Fields

    final AsyncRunner owner;
    final com.teltatra.async.tasks.Consumer consumer;
    final Object argument;

    // Construction

    LaunchTask(AsyncRunner owner, Consumer consumer, Object argument) {
        this.owner = owner;
        this.consumer = consumer;
        this.argument = argument;
    }

    /**
     * Runs the consumer once on the runner's dedicated thread; the thread ends when it returns.
     */
    public void run() {
        consumer.accept(argument);
    }

}
