/*
 * Holds an ordered array of actions and runs them one by one against a script scope, stopping
 * early once any action calls stop. run lends an outer scope for one execution and clears it
 * afterwards. execute on its own creates a scope from the factory in runtime when none is set, or
 * gives fresh local variables to a scope left in the field.
 */
package com.teltatra.script.action;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.DefaultScriptFactory;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.typedvalue.TypedPropertyMap;

public class ActionBlock
{
	// Constructor functions

	public static ActionBlock named(String name)
	{
		return new ActionBlock
		(
		).setName(name);
	}


	// Fields

	public ScriptScope scope;
	public Action[] actions;
	public DefaultScriptFactory runtime;
	public boolean stopped;
	public boolean scopeSupplied;
	public String name;

	// Functions

	public final void stop()
	{
		this.stopped = true;
	}

	public final boolean isStopped()
	{
		return this.stopped;
	}

	public final void log(Action src, String message)
	{
		if (!StringUtils.stringEqualsNullSafe(this.name, null))
		{
		}
	}

	public final ActionBlock setName(String value)
	{
		this.name = value;
		return this;
	}

	public final void run(ScriptScope scope)
	{
		this.scope = scope;
		// Marks the scope as borrowed so execute keeps the caller's local variables instead of
		// replacing them.
		this.scopeSupplied = true;
		this.execute();
		this.scopeSupplied = false;
		// Dropping the borrowed scope means the next run or execute does not reuse it.
		this.scope = null;
	}

	public final void execute()
	{
		// without a supplied scope, a new one is created; an own scope gets fresh locals
		if (scope == null)
		{
			scope = this.runtime.createScope();
		}
		else
		if (!scopeSupplied)
		{
			scope.localVars = TypedPropertyMap.createTyped();
		}
		// Reset so a stop from an earlier execution does not skip this one.
		stopped = false;
		// Checked before each action, so an action that calls stop prevents every later one; null
		// slots are skipped.
		for (int i=0; i<actions.length && !stopped; i++)
		{
			if (actions[i] != null)
			{
				actions[i].execute(this);
			}
		}
	}
}
