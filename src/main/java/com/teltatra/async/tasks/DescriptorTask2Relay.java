package com.teltatra.async.tasks;

/*
 * Runs the delegate DescriptorTask2 as a child, takes over
 * its descriptor reference and finishes with the delegate's result.
 */
abstract public class DescriptorTask2Relay extends DescriptorTask2 {
	public DescriptorTask2 delegate;

	public final DescriptorTask2Relay setDelegate(DescriptorTask2 p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the descriptor reference even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.descriptorRef = ((DescriptorTask2) childTask).descriptorRef;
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
