/*
 * Keeps jobs paired with a kind, 0 to run or 1 to finish, and replays them in enqueue order when
 * drainQueue is called.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.EntryRingBuffer;
import com.teltatra.collections.IntRingBuffer;
import com.teltatra.rfnative.rflib.async.MonitorLock;

/*
 * Queue of jobs to run (kind 0) or to finish (kind 1)
 * on the thread that drains it.
 */
public class JobScheduler {

	/**
	 * pending and kinds are parallel queues, pushed together under the lock, so each popped job
	 * pairs with the kind it was enqueued with.
	 */
	public EntryRingBuffer pending = EntryRingBuffer.create();
	public IntRingBuffer kinds = IntRingBuffer.create();
	public MonitorLock lock = MonitorLock.create();

	public static JobScheduler create() {
		return new JobScheduler().init();
	}

	public final JobScheduler init() {
		return this;
	}

	public final void enqueue(Job item, int kind) {
		lock.acquire();
		pending.push(item);
		kinds.push(kind);
		lock.release();
	}

	public final void drainQueue() {
		EntryRingBuffer p = pending;
		IntRingBuffer k = kinds;
		while (p.getSize() > 0) {
			lock.acquire();
			Job e = p.pop();
			int m = k.pop();
			lock.release();
			// Each dispatch checks the thread again: on the async runner's thread kind 0 calls
			// execute and kind 1 calls notifyParent, while on any other thread the job is enqueued
			// on Engine.assets again.
			switch (m) {
			case 0:
				e.dispatchRun();
				break;
			case 1:
				e.dispatchFinish();
				break;
			default:
			}
		}
	}
}
