package com.teltatra.async.tasks;

/*
 * Runs the delegate BindingTask as a child, takes over
 * its binding and finishes with the delegate's result.
 */
abstract public class BindingTaskRelay extends BindingTask {
	public BindingTask delegate;

	public final BindingTaskRelay setDelegate(BindingTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the binding even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.binding = ((BindingTask) childTask).binding;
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
