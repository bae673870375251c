package com.teltatra.async.tasks;

/*
 * Runs the delegate BoolLeafBase as a child, takes over
 * its bindings and finishes with the delegate's result.
 */
abstract public class BoolLeafRelay extends BoolLeafBase {
	public BoolLeafBase delegate;

	public final BoolLeafRelay setDelegate(BoolLeafBase p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the bindings even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.bindings = ((BoolLeafBase) childTask).bindings;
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
