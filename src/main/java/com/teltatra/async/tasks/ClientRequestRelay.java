package com.teltatra.async.tasks;

/*
 * Runs the delegate ClientRequest as a child, takes over
 * its client and finishes with the delegate's result.
 */
abstract public class ClientRequestRelay extends ClientRequest {
	public ClientRequest delegate;

	public final ClientRequestRelay setDelegate(ClientRequest p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the client even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.client = ((ClientRequest) childTask).client;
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
