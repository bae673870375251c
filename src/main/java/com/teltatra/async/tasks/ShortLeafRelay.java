package com.teltatra.async.tasks;

/*
 * Runs the delegate ShortLeafBase as a child, takes over
 * its bindings and finishes with the delegate's result.
 */
abstract public class ShortLeafRelay extends ShortLeafBase {
	public ShortLeafBase delegate;

	public final ShortLeafRelay setDelegate(ShortLeafBase p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the bindings even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.bindings = ((ShortLeafBase) childTask).bindings;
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
