/*
 * Runs work off the calling thread in two ways. runAsync and runCallbackAsync submit to one cached
 * thread pool that is created on first use. startCallbackThread starts a new dedicated thread for
 * each call and returns a runner that holds it. isCurrentThread compares the caller with
 * mainThread, which other code must set.
 */
package com.teltatra.rfnative.rflib.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Helper class to provide convenance api for executing things asynchronously
 */
public class AsyncRunner {

    // Static variables

    // Thread maintenance

    public static Thread mainThread;
    static private ExecutorService executor;

    // Fields

    private Thread workerThread;

    // Construction

    private AsyncRunner() {}

    // Main Api

    public static boolean isCurrentThread() {
        // While mainThread is unset, this is false for every thread, because currentThread never
        // returns null.
        return (Thread.currentThread() == mainThread);
    }

    public static void runAsync(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(runnable);
    }

    private void launchThread(com.teltatra.async.tasks.Consumer consumer, Object argument) {
        workerThread = new Thread(new LaunchTask(this, consumer, argument));
        workerThread.start();
    }

    static public AsyncRunner startCallbackThread(com.teltatra.async.tasks.Consumer consumer, Object argument) {
        AsyncRunner runner = new AsyncRunner();
        runner.launchThread(consumer, argument);
        return runner;
    }

    static public void runCallbackAsync(com.teltatra.async.tasks.Consumer consumer, Object argument) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CallbackTask(consumer, argument));
    }

}
