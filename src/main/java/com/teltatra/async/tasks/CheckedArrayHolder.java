package com.teltatra.async.tasks;

/**
 * Completes when isSync() holds, otherwise fails with the current code and message.
 */
abstract public class CheckedArrayHolder extends IntArrayHolder {

	/**
	 * Prepares and returns this for chaining.
	 */
	public final CheckedArrayHolder startNow() {
		prepare();
		return this;
	}

	public void onChildDone(Job childTask) {
		super.onChildDone(childTask);
	}

	/**
	 * Checks at once on execute, with no child step; failure keeps the current code and message.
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
