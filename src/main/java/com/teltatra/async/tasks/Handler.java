package com.teltatra.async.tasks;

/* Callback that receives a single task
 * and returns nothing. */
public interface Handler {
	public void handle(ResolverNotifier t);
}
