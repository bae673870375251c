package com.teltatra.async.tasks;

/*
 * Runs the delegate ListenerTask as a child, takes over
 * its listener and finishes with the delegate's result.
 */
abstract public class ListenerTaskRelay extends ListenerTask {
	public ListenerTask delegate;

	public final ListenerTaskRelay setDelegate(ListenerTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the listener even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.listener = ((ListenerTask) childTask).listener;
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
