/*
 * Collects callback and value pairs from any thread and runs them on whichever thread calls flush,
 * in the order they were enqueued.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.ActionRingBuffer;
import com.teltatra.collections.ObjectRingBuffer;
import com.teltatra.rfnative.rflib.async.MonitorLock;

/* Queues callbacks and runs them on the thread that calls flush() */
public class SimpleDispatcher {
	public static void warmUp() {

	}

	public ActionRingBuffer queue;
	public ObjectRingBuffer values;
	/**
	 * The lock is static and shared by all instances; init creates it once, under the class
	 * monitor, so concurrent inits cannot create two locks.
	 */
	public static MonitorLock lock;

	public static SimpleDispatcher create() {
		return new SimpleDispatcher().init();
	}

	public final SimpleDispatcher init() {
		synchronized (SimpleDispatcher.class) {
			if (lock == null) {
				lock = MonitorLock.create();
			}
		}
		queue = ActionRingBuffer.create();
		values = ObjectRingBuffer.create();
		return this;
	}

	/**
	 * Callbacks run while the shared lock is held, so an enqueue on any instance waits until the
	 * flush ends; the finally block releases the lock even if a callback throws.
	 */
	public final void flush() {
		lock.acquire();
		try {
			while (queue.getSize() > 0) {
				queue.pop().accept(values.pop());
			}
		} finally {
			lock.signalWaiters();
			lock.release();
		}
	}

	public final void enqueue(Consumer thunk, Object value) {
		lock.acquire();
		queue.push(thunk);
		values.push(value);
		lock.signalWaiters();
		lock.release();
	}

}
