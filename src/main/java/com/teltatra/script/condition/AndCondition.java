/*
 * Parses an AND tag's children into a group that is true only when every child is true. evaluate
 * stops at the first false child, and a group with no children is true.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;

public class AndCondition extends GroupCondition
{
	// Constructor functions

	public static AndCondition create()
	{
		return new AndCondition
		(
		).initAnd();
	}


	// Functions

	public static AndCondition parse(SimpleXmlParser xml, ConditionParser parser)
	{
		AndCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "AND"))
		{
			ret = AndCondition.create();
			// Children are read through a sub-parser over the AND element's contents.
			xml = xml.getSubParser();
			ret.parseChildren(xml, parser);
		}
		return ret;
	}

	public final AndCondition initAnd()
	{
		super.init();
		return this;
	}

	@Override
	public boolean evaluate(ScriptScope runtime)
	{
		for (int i=0; i<conditions.length; i++)
		{
			if (!conditions[i].evaluate(runtime))
			{
				return false;
			}
		}
		return true;
	}
}
