package com.teltatra.async.tasks;

/*
 * Runs the delegate ResolverTask as a child, takes over
 * its resolver and finishes with the delegate's result.
 */
abstract public class ResolverTaskRelay extends ResolverTask {
	public ResolverTask delegate;

	public final ResolverTaskRelay setDelegate(ResolverTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the resolver even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.resolver = ((ResolverTask) childTask).resolver;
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
