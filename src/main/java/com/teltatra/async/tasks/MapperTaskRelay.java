package com.teltatra.async.tasks;

/*
 * Runs the delegate MapperTask as a child, takes over
 * its mapper and finishes with the delegate's result.
 */
abstract public class MapperTaskRelay extends MapperTask {
	public MapperTask delegate;

	public final MapperTaskRelay setDelegate(MapperTask p) {
		prepare();
		this.delegate = p;
		return this;
	}

	/**
	 * Takes over the mapper even on failure, before the parent is notified.
	 */
	public void onChildDone(Job childTask) {
		this.mapper = ((MapperTask) childTask).mapper;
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
