/*
 * start() or startAfter(parent) clears the result fields and marks the job running under its lock,
 * then dispatches execute(). A job finishes through complete(), fail() or failWith(), each of
 * which records the outcome under the same lock, wakes any waiters and dispatches notifyParent,
 * which passes the finished job to its parent's onChildDone. Both dispatches call directly on the
 * async runner's thread and otherwise enqueue the job on Engine.assets, with kind 0 for running
 * and kind 1 for finishing.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.Engine;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.async.MonitorLock;

/*
 * Base of chainable asynchronous tasks. A job started after a parent
 * notifies that parent once it has finished, successfully or not.
 * Running and finishing happen on the async runner's thread; from other
 * threads they are queued on the engine's scheduler.
 */
public abstract class Job {

	/*--------------------------------------------------------------------
	 *                     INSTANCE FIELDS
	 *--------------------------------------------------------------------*/
	public boolean pending;
	/**
	 * complete() stores the negation of retried into pending, so a job with retried set finishes
	 * as unsuccessful.
	 */
	public boolean retried;
	// 0 = not started, 1 = running, 2 = finished
	public int state = 0;
	/**
	 * Guards the result fields while a job starts or finishes; every finishing path signals its
	 * waiters before releasing it.
	 */
	public MonitorLock lock = MonitorLock.create();
	public Job parent;
	public Job origin;
	public String label;
	public int code;
	public String message;

	public static Job join(Job first, Job second) {
		return PairTask.of(first, second);
	}

	/*--------------------------------------------------------------------
	 *                     INSTANCE METHODS
	 *--------------------------------------------------------------------*/
	public final boolean setPending(boolean val) {
		this.pending = val;
		return val;
	}

	public final boolean isRunning() {
		return state == 1;
	}

	public final Job self() {
		return this;
	}

	public final boolean isSuccessful() {
		// pending acts as the success flag: complete sets it (unless retried), fail and failWith
		// clear it, and reset clears it at each start, so a running job reports false.
		return pending && hasFinished();
	}

	public final void dispatchRun() {
		if (!AsyncRunner.isCurrentThread()) {
			Engine.assets.enqueue(this, 0);
		} else {
			execute();
		}
	}

	public final void dispatchFinish() {
		if (!AsyncRunner.isCurrentThread()) {
			Engine.assets.enqueue(this, 1);
		} else {
			notifyParent();
		}

	}

	public static boolean isRunningTask(Job child) {
		return (child != null) && (child.isRunning());
	}

	public static boolean isFinishedTask(Job child) {
		return (child != null) && (child.hasFinished());
	}

	/**
	 * The reset, the parent link and the running state are set together under the lock before
	 * dispatch, so execute starts from cleared result fields.
	 */
	public final Job startAfter(Job waiting) {
		lock.acquire();
		reset();
		this.parent = waiting;
		this.state = 1;
		lock.release();
		dispatchRun();
		return this;
	}

	public final Job start() {
		lock.acquire();
		reset();
		this.state = 1;
		lock.release();
		dispatchRun();
		return this;
	}

	public void onChildDone(Job childTask) {
	}

	public abstract void execute();

	public final void reset() {
		setPending(false);
		retried = false;
		origin = null;
		code = 0;
		message = "";
		// Within start and startAfter, this finished state lasts only until state is set to 1 a
		// line later, still under the lock.
		this.state = 2;
	}

	public final void complete() {
		lock.acquire();
		setPending(!retried);
		this.state = 2;
		lock.signalWaiters();
		lock.release();
		dispatchFinish();
	}

	/**
	 * Copies the child's code and message and records the child as origin, so the failure that
	 * started it is passed up the chain.
	 */
	public final void failWith(Job errorTask) {
		lock.acquire();
		setPending(false);
		this.state = 2;
		this.origin = errorTask;
		this.code = errorTask.code;
		this.message = errorTask.message;
		lock.signalWaiters();
		lock.release();
		dispatchFinish();
	}

	public final void fail(int code, String msg) {
		lock.acquire();
		setPending(false);
		this.state = 2;
		this.code = code;
		this.message = msg;
		// origin becomes this only when no failWith in the current run has already recorded one.
		if (this.origin == null) {
			this.origin = this;
		}
		lock.signalWaiters();
		lock.release();
		dispatchFinish();
	}

	/**
	 * Parent is cleared before the call, so each start notifies it at most once.
	 */
	public void notifyParent() {
		Job waiting = parent;
		if (waiting != null) {
			parent = null;
			waiting.onChildDone(this);
		}
	}

	public final boolean hasFinished() {
		return this.state == 2;
	}

	public final WrappedJob wrap(WrappedJobListener v, String label) {
		return WrappedJob.of(this, v, label);
	}
}
