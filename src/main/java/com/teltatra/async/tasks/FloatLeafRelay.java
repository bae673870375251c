package com.teltatra.async.tasks;

/*
 * Runs the delegate FloatLeafBase as a child, takes over
 * its bindings and finishes with the delegate's result.
 */
abstract public class FloatLeafRelay extends FloatLeafBase {
	public FloatLeafBase delegate;

	public final FloatLeafRelay setDelegate(FloatLeafBase p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the bindings even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.bindings = ((FloatLeafBase) childTask).bindings;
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
