package com.teltatra.async.tasks;

/*
 * Runs the delegate LongLeafBase as a child, takes over
 * its bindings and finishes with the delegate's result.
 */
abstract public class LongLeafRelay extends LongLeafBase {
	public LongLeafBase delegate;

	public final LongLeafRelay setDelegate(LongLeafBase p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the bindings even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.bindings = ((LongLeafBase) childTask).bindings;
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
