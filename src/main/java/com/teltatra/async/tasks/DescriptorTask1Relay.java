package com.teltatra.async.tasks;

/*
 * Runs the delegate DescriptorTask1 as a child, takes over
 * its descriptor and finishes with the delegate's result.
 */
abstract public class DescriptorTask1Relay extends DescriptorTask1 {
	public DescriptorTask1 delegate;

	public final DescriptorTask1Relay setDelegate(DescriptorTask1 p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the descriptor even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.descriptor = ((DescriptorTask1) childTask).descriptor;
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
