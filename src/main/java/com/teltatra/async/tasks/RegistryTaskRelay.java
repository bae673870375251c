package com.teltatra.async.tasks;

/*
 * Runs the delegate RegistryTask as a child, takes over
 * its registry and finishes with the delegate's result.
 */
abstract public class RegistryTaskRelay extends RegistryTask {
	public RegistryTask delegate;

	public final RegistryTaskRelay setDelegate(RegistryTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the registry even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.registry = ((RegistryTask) childTask).registry;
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
