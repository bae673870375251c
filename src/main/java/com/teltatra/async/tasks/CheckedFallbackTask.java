/*
 * Extends FallbackTask while keeping its execute and child handling unchanged, and makes finish
 * decide the outcome through the abstract isSync() test.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.Record;

/* Completes when isSync() holds, otherwise fails with the current code and message */
abstract public class CheckedFallbackTask extends FallbackTask {
	public void onChildDone(Job childTask) {
		super.onChildDone(childTask);
	}

	/**
	 * Forwards resolver, counter, record and idx unchanged to bindWithFallback, then returns this
	 * so the binding can be chained.
	 */
	public final CheckedFallbackTask attachWithIndex(ResolverTask resolver, CounterHolder1 counter,
			Record record, int idx) {
		super.bindWithFallback(resolver, counter, record, idx);
		return this;
	}

	public void execute() {
		super.execute();
	}

	public abstract boolean isSync();

	/**
	 * On failure, code and message are whatever the task holds at this point.
	 */
	public void finish() {
		if (isSync()) {
			complete();
		} else {
			fail(code, message);
		}
	}

	public void notifyParent() {
		super.notifyParent();
	}

}
