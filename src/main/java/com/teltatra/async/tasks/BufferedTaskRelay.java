package com.teltatra.async.tasks;

/*
 * Runs the delegate BufferedTask as a child, takes over
 * its data and finishes with the delegate's result.
 */
abstract public class BufferedTaskRelay extends BufferedTask {
	public BufferedTask delegate;

	public final BufferedTaskRelay setDelegate(BufferedTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the data even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.data = ((BufferedTask) childTask).data;
		if (childTask.isSuccessful()) {
			this.complete();
		} else {
			failWith(childTask);
		}
	}

	/**
	 * This task is the delegate's parent, so the delegate reports back through onChildDone.
	 */
	public void execute() {
		delegate.startAfter(this);
	}

}
