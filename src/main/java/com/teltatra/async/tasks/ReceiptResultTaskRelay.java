/*
 * Stands in for a delegate ReceiptResultTask. setDelegate prepares this task before storing the
 * delegate, and execute starts the delegate with this task as its parent. onChildDone then copies
 * the delegate's descriptor and completes or fails with the delegate's result.
 */
package com.teltatra.async.tasks;

/*
 * Runs the delegate ReceiptResultTask as a child, takes over
 * its descriptor and finishes with the delegate's result.
 */
abstract public class ReceiptResultTaskRelay extends ReceiptResultTask {
	public ReceiptResultTask delegate;

	public final ReceiptResultTaskRelay setDelegate(ReceiptResultTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the descriptor even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.descriptor = ((ReceiptResultTask) childTask).descriptor;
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
