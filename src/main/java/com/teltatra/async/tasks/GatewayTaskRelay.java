package com.teltatra.async.tasks;

/*
 * Runs the delegate GatewayTask as a child, takes over
 * its gateway and finishes with the delegate's result.
 */
abstract public class GatewayTaskRelay extends GatewayTask {
	public GatewayTask delegate;

	public final GatewayTaskRelay setDelegate(GatewayTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the gateway even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.gateway = ((GatewayTask) childTask).gateway;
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
