/*
 * Runs consumer callbacks one at a time, in enqueue order, on a callback thread. The first enqueue
 * starts that thread with this object as its body. enqueue pushes each callback and its value
 * under the lock and wakes the loop in accept, which pops one pair and runs it after releasing the
 * lock.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.ActionRingBuffer;
import com.teltatra.collections.ObjectRingBuffer;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.async.MonitorLock;

/* Runs queued callbacks on their own thread, started on first use */
public class QueuedDispatcher implements Consumer {

	/*--------------------------------------------------------------------
	 *                     INSTANCE FIELDS
	 *--------------------------------------------------------------------*/
	public ActionRingBuffer queue;
	public ObjectRingBuffer values;
	public boolean stopped;
	public MonitorLock lock;
	public boolean started;

	/*--------------------------------------------------------------------
	 *                     FACTORY
	 *--------------------------------------------------------------------*/
	public static QueuedDispatcher create() {
		return new QueuedDispatcher().init();
	}

	/*--------------------------------------------------------------------
	 *                     INSTANCE METHODS
	 *--------------------------------------------------------------------*/
	public final QueuedDispatcher init() {
		lock = MonitorLock.create();
		queue = ActionRingBuffer.create();
		values = ObjectRingBuffer.create();
		stopped = false;
		return this;
	}

	public final void enqueue(Consumer thunk, Object value) {
		lock.acquire();
		// started is checked and set while the lock is held, so concurrent first calls start one
		// callback thread.
		if (!started) {
			started = true;
			AsyncRunner.startCallbackThread(this, null);
		}
		queue.push(thunk);
		values.push(value);
		lock.signalWaiters();
		lock.release();
	}

	public void accept(Object val /* ignored */) {
		while (!stopped) {
			lock.acquire();
			// The wait sits in a loop that re-checks its condition after every wake-up, so a
			// signal meant for another waiter does no harm.
			while (!stopped && queue.getSize() == 0) {
				lock.awaitCondition();
			}
			Consumer c = null;
			Object v = null;
			if (!stopped) {
				c = queue.pop();
				v = values.pop();
			}
			lock.signalWaiters();
			lock.release();
			// The callback runs with the lock released, so other threads can enqueue while it
			// runs; c stays null only when stopped was seen.
			if (c != null) {
				c.accept(v);
				continue;
			}
			if (stopped) {
				break;
			}
		}
	}
}
