/*
 * Holds the command and condition parsers and the global variable map, and runs parsed scripts.
 * Call initialize before parsing, since it links both parsers back to this object.
 */
package com.teltatra.script.factory;

import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.script.condition.ConditionParser;
import com.teltatra.typedvalue.TypedPropertyMap;

public class DefaultScriptFactory {

	public CommandFactory commandFactory;
	public ConditionParser conditionFactory;

	public TypedPropertyMap variables;

	public DefaultScriptFactory() {
	}

	public final DefaultScriptFactory initialize() {
		this.commandFactory = CommandFactory.create();
		this.conditionFactory = ConditionParser.create();

		this.variables = TypedPropertyMap.createTyped();

		linkFactories();

		return this;
	}

	public final void linkFactories()
	{
		commandFactory.owner = this;
		conditionFactory.parsers = this;
	}

	public final void runScript(ActionBlock script) {
		if (script != null) {
			// The runtime is set only for the length of the run and cleared afterwards.
			script.runtime = this;
			script.execute();
			script.runtime = null;
		}
	}

	public ScriptScope createScope()
	{
		// Each call gives fresh local and parameter maps while sharing the one globals map.
		return ScriptScope.of(variables);
	}

	public String getName() { return "DefaultScriptFactory"; }
}
