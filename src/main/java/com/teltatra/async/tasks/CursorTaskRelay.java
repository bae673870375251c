package com.teltatra.async.tasks;

/*
 * Runs the delegate CursorTask as a child, takes over
 * its cursor and finishes with the delegate's result.
 */
abstract public class CursorTaskRelay extends CursorTask {
	public CursorTask delegate;

	public final CursorTaskRelay setDelegate(CursorTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the cursor even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.cursor = ((CursorTask) childTask).cursor;
		if (childTask.isSuccessful()) {
			this.complete();
		} else {
			failWith(childTask);
		}
	}

	/**
	 * This task is the delegate's parent, so the delegate reports back here.
	 */
	public void execute() {
		delegate.startAfter(this);
	}

}
