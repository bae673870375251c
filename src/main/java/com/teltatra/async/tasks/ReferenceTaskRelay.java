package com.teltatra.async.tasks;

/*
 * Runs the delegate ReferenceTask as a child, takes over
 * its reference and finishes with the delegate's result.
 */
abstract public class ReferenceTaskRelay extends ReferenceTask {
	public ReferenceTask delegate;

	public final ReferenceTaskRelay setDelegate(ReferenceTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the reference even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.reference = ((ReferenceTask) childTask).reference;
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
