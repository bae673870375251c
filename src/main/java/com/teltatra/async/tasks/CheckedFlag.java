package com.teltatra.async.tasks;

/**
 * Completes when isSync() holds, otherwise fails with the current code and message.
 */
abstract public class CheckedFlag extends FlagBase {

	/**
	 * Prepares and returns this for chaining.
	 */
	public final CheckedFlag startNow() {
		prepare();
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
