package com.teltatra.async.tasks;

/*
 * Wraps a job and reports to its visitor when
 * the wrapped job has finished.
 */
public class WrappedJob extends ForwardingNodeI {
	public WrappedJobListener owner;

	public static WrappedJob of(Job child, WrappedJobListener v, String label) {
		return new WrappedJob().initWith(child, v, label);
	}

	public final WrappedJob initWith(Job subtask, WrappedJobListener v, String label) {
		super.setChild(subtask);
		this.owner = v;
		this.label = label;
		return this;
	}

	/**
	 * The visitor runs before this wrapper's parent is notified; owner must not be null.
	 */
	public void notifyParent() {
		owner.visit(this);
		super.notifyParent();
	}

}
