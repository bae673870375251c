package com.teltatra.async.tasks;

/*
 * Runs the delegate FactoryTask as a child, takes over
 * its factory and finishes with the delegate's result.
 */
abstract public class FactoryTaskRelay extends FactoryTask {
	public FactoryTask delegate;

	public final FactoryTaskRelay setDelegate(FactoryTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the factory even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.factory = ((FactoryTask) childTask).factory;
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
