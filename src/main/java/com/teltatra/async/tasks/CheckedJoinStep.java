/*
 * Extends JoinDateStep while keeping its execute and child handling unchanged, and makes apply
 * decide the outcome through the abstract isSync() test.
 */
package com.teltatra.async.tasks;

import com.teltatra.collections.RecordList;

/* Completes when isSync() holds, otherwise fails with the current code and message */
abstract public class CheckedJoinStep extends JoinDateStep {

	/**
	 * Forwards table and list unchanged to link, then returns this so the call can be chained.
	 */
	public final CheckedJoinStep attach(TableRefBase table, RecordList list) {
		super.link(table, list);
		return this;
	}

	public void onChildDone(Job childTask) {
		super.onChildDone(childTask);
	}

	public void execute() {
		super.execute();
	}

	public abstract boolean isSync();

	public void apply() {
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
