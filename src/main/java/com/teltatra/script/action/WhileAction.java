/*
 * Parses a While tag into an AND of the conditions inside its Condition child and a Then body. It
 * runs the body repeatedly in the caller's scope while the condition holds. Only the first
 * Condition and the first Then are used. A stop inside the body ends the loop only; the enclosing
 * block keeps going.
 */
package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.condition.AndCondition;
import com.teltatra.simplexml.SimpleXmlParser;

public class WhileAction extends Action
{
	// Constructor functions

	public static String typeName;
	/**
	 * parse matches tags against typeName, so this has to run before any While tag is parsed.
	 */
	public static void initTypeName()
	{
		WhileAction.typeName = "While";
	}

	public static WhileAction create()
	{
		return new WhileAction
		(
		).init();
	}


	// Properties

	public AndCondition condition;
	public ActionBlock body;

	// Functions

	public static WhileAction parse(SaveHeader save, SimpleXmlParser xml, CommandFactory parser)
	{
		WhileAction ret = null;
		if (StringUtils.stringEquals(xml.getName(), WhileAction.typeName))
		{
			ret = WhileAction.create();
			SimpleXmlParser subXml = xml.getChildParser();
			while (subXml.nextTag())
			{
				if (StringUtils.stringEquals(subXml.getName(), "Condition"))
				{
					if (ret.condition == null)
					{
						// parseAll joins every condition inside the Condition element with AND.
						ret.condition = parser.owner.conditionFactory.parseAll(save, subXml.getSubParser());
					}
				}
				else
				if (StringUtils.stringEquals(subXml.getName(), "Then"))
				{
					if (ret.body == null)
					{
						ret.body = parser.owner.commandFactory.parseScript(save, subXml.getSubParser(), null);
					}
				}
			}
			if (ret.condition == null)
			{
			}
			if (ret.body == null)
			{
			}
		}
		return ret;
	}

	public final WhileAction init()
	{
		this.self();
		return this;
	}

	@Override
	public void execute(ActionBlock runtime)
	{
		runtime.log(this, "While started");
		// With no condition or no body, only the start and end messages are logged.
		if (condition == null || body == null)
		{
			runtime.log(this, "While ended");
			return;
		}
		// An empty Condition element gives an AND of nothing, which is true, so only a stop inside
		// the body ends the loop.
		while (condition.evaluate(runtime.scope))
		{
			body.runtime = runtime.runtime;
			body.run(runtime.scope);
			runtime.log(this, "While executed");
			if (body.isStopped())
			{
				break;
			}
			body.runtime = null;
		}
		runtime.log(this, "While ended");
	}
}
