package com.teltatra.async.tasks;

/**
 * Handler called with the reply of a ListenerTask chain
 */
public interface ReplyVisitor{
	/**
	 * Implementations receive the reply task itself, not a value taken from it.
	 */
	void visit( ListenerTaskNotifier task );
	}
