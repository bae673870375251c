package com.teltatra.async.tasks;

/**
 * Completes when isSync() holds, otherwise fails with the current code and message.
 */
abstract public class CheckedJob extends Job {

	/**
	 * self() only returns this, so startNow changes no state.
	 */
	public final CheckedJob startNow() {
		self();
		return this;
	}

	public void onChildDone(Job childTask) {
		super.onChildDone(childTask);
	}

	/**
	 * Checks at once on execute; failure keeps the current code and message.
	 */
	public void execute() {
		if (isSync()) {
			complete();
		} else {
			fail(code, message);
		}
	}

	public abstract boolean isSync();

	public void notifyParent() {
		super.notifyParent();
	}

}
