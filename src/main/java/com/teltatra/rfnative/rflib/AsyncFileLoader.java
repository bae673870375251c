/*
 * Queues asset loads onto one background thread so callers return at once, and each task reports
 * through its target's complete or fail. The executor has a single thread, so tasks run one at a
 * time in the order they were submitted.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.PoolEntry;
import com.teltatra.collections.BufferHandle;
import com.teltatra.collections.IntBufferHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncFileLoader {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();


    public static void loadHeader(PoolEntry target) {
        LoadHeaderTask task = new LoadHeaderTask(target);
        executor.submit(task);
    }

    public static void loadObject(BufferHandle target) {
        LoadObjectTask task = new LoadObjectTask(target);
        executor.submit(task);
    }

    public static void loadObjects(IntBufferHandle target) {
        LoadObjectsTask task = new LoadObjectsTask(target);
        executor.submit(task);
    }

    /**
     * Formats the id as eight zero-padded lowercase hex digits: pid 26 gives "0000001a.rfo" and -1
     * gives "ffffffff.rfo".
     */
    static String objectFileName(int pid) {
        return String.format("%08x.rfo", pid);
    }
}
