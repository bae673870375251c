/*
 * Stands in for a delegate LoginStatusTask. setDelegate prepares this task and stores the
 * delegate, and execute starts the delegate with this task as its parent. onChildDone then copies
 * the delegate's descriptorRef before completing or failing with the delegate's result.
 */
package com.teltatra.async.tasks;

/*
 * Runs the delegate LoginStatusTask as a child, takes over
 * its descriptor reference and finishes with the delegate's result.
 */
abstract public class LoginStatusTaskRelay extends LoginStatusTask {
	public LoginStatusTask delegate;

	public final LoginStatusTaskRelay setDelegate(LoginStatusTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the descriptor reference even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.descriptorRef = ((LoginStatusTask) childTask).descriptorRef;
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
