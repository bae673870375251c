package com.teltatra.async.tasks;

/*
 * Runs the delegate StoreTask as a child, takes over
 * its store and finishes with the delegate's result.
 */
abstract public class StoreTaskRelay extends StoreTask {
	public StoreTask delegate;

	public final StoreTaskRelay setDelegate(StoreTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the store even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.store = ((StoreTask) childTask).store;
		if (childTask.isSuccessful()) {
			this.complete();
		} else {
			failWith(childTask);
		}
	}

	/**
	 * This task is the delegate's parent, so the delegate reports back here.
	 */
	public void execute() {
		delegate.startAfter(this);
	}

}
