/*
 * Extends ChainedBufferTask while keeping its execute and child handling unchanged, and makes
 * onReady decide the outcome through the abstract isSync() test.
 */
package com.teltatra.async.tasks;

/**
 * Completes when isSync() holds, otherwise fails with the current code and message.
 */
abstract public class CheckedChainedBufferTask extends ChainedBufferTask {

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

	/**
	 * Hands source and bytes to setInput unchanged and returns this, so the input can be set in
	 * the same expression that creates the task.
	 */
	public final CheckedChainedBufferTask attachBytes(BufferedTask source, byte[] bytes) {
		super.setInput(source, bytes);
		return this;
	}

}
