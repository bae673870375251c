/*
 * Base type for script steps, each run against the ActionBlock that executes it.
 */
package com.teltatra.script.action;

public abstract class Action
{
	// Functions

	public final Action self()
	{
		return this;
	}

	public abstract void execute(ActionBlock runtime);
}
