package com.teltatra.async.tasks;

/*
 * Runs the delegate IntLeafBase as a child, takes over
 * its bindings and finishes with the delegate's result.
 */
abstract public class IntLeafRelay extends IntLeafBase {
	public IntLeafBase delegate;

	public final IntLeafRelay setDelegate(IntLeafBase p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the bindings even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.bindings = ((IntLeafBase) childTask).bindings;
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
