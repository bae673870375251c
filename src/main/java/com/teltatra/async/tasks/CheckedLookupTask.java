/*
 * Extends LookupTask while keeping its execute and child handling unchanged, and makes onReady
 * decide the outcome through the abstract isSync() test.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.HandleList;

/*
 * Completes when isSync() holds, otherwise fails
 * with the current code and message.
 */
abstract public class CheckedLookupTask extends LookupTask {
	/**
	 * Forwards holder and handles unchanged to setInput, then returns this so the call can be
	 * chained.
	 */
	public final CheckedLookupTask attach(LookupHolder holder, HandleList handles) {
		super.setInput(holder, handles);
		return this;
	}

	public void onChildDone(Job childTask) {
		super.onChildDone(childTask);
	}

	public void execute() {
		super.execute();
	}

	public abstract boolean isSync();

	public void onReady() {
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
