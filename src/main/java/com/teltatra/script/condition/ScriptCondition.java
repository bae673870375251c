/*
 * Defines the base of boolean script tests: subclasses implement evaluate against a ScriptScope,
 * and self returns the instance unchanged.
 */
package com.teltatra.script.condition;

import com.teltatra.script.factory.ScriptScope;

/**
 * Base of all script conditions, evaluated against a scope.
 */
public abstract class ScriptCondition
{
	// Functions

	public final ScriptCondition self()
	{
		return this;
	}

	public abstract boolean evaluate(ScriptScope scope);
}
