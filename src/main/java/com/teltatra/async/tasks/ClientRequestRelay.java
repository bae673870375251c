package com.teltatra.async.tasks;

/*
 * Runs the delegate ClientRequest1 as a child, takes over
 * its client and finishes with the delegate's result.
 */
abstract public class ClientRequestRelay extends ClientRequest1 {
	public ClientRequest1 delegate;

	public final ClientRequestRelay setDelegate(ClientRequest1 p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the client even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.client = ((ClientRequest1) childTask).client;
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
