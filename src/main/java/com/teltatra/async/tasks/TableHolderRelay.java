package com.teltatra.async.tasks;

/*
 * Runs the delegate TableHolder as a child, takes over
 * its table and finishes with the delegate's result.
 */
abstract public class TableHolderRelay extends TableHolder {
	public TableHolder delegate;

	public final TableHolderRelay setDelegate(TableHolder p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the table even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.table = ((TableHolder) childTask).table;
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
