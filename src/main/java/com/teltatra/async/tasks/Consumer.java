package com.teltatra.async.tasks;

/* Callback that takes one value and returns nothing */
public interface Consumer {
	/**
	 * Each implementation decides how to treat val; QueuedDispatcher ignores it.
	 */
	public void accept(Object val);
}
