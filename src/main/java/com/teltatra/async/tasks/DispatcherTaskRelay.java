package com.teltatra.async.tasks;

/*
 * Runs the delegate DispatcherTask as a child, takes over
 * its dispatcher and finishes with the delegate's result.
 */
abstract public class DispatcherTaskRelay extends DispatcherTask {
	public DispatcherTask delegate;

	public final DispatcherTaskRelay setDelegate(DispatcherTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the dispatcher even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.dispatcher = ((DispatcherTask) childTask).dispatcher;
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
