/*
 * Extends WorldDataOwnerTask while keeping its execute and child handling unchanged, and makes
 * finish decide the outcome through the abstract isSync() test.
 */
package com.teltatra.async.tasks;

import com.teltatra.itemservice.WorldData;

/* Completes when isSync() holds, otherwise fails with the current code and message */
abstract public class CheckedWorldOwnerTask extends WorldDataOwnerTask {
	/**
	 * Forwards constraint and world unchanged to bind, then returns this so the binding can be
	 * chained.
	 */
	public final CheckedWorldOwnerTask attach(ConstraintBase constraint, WorldData world) {
		super.bind(constraint, world);
		return this;
	}

	public void onChildDone(Job childTask) {
		super.onChildDone(childTask);
	}

	public void execute() {
		super.execute();
	}

	public abstract boolean isSync();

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
