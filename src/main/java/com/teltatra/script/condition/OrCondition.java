/*
 * Parses an OR tag's children into a group that is true at the first true child and false when
 * none is true. A group with no children is false.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;

public class OrCondition extends GroupCondition
{
	// Constructor functions

	public static OrCondition create()
	{
		return new OrCondition
		(
		).initOr();
	}


	// Functions

	public static OrCondition parse(SimpleXmlParser xml, ConditionParser parser)
	{
		OrCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "OR"))
		{
			ret = OrCondition.create();
			// Children are read through a sub-parser over the OR element's contents.
			xml = xml.getSubParser();
			ret.parseChildren(xml, parser);
		}
		return ret;
	}

	public final OrCondition initOr()
	{
		super.init();
		return this;
	}

	@Override
	public boolean evaluate(ScriptScope runtime)
	{
		for (int i=0; i<conditions.length; i++)
		{
			if (conditions[i].evaluate(runtime))
			{
				return true;
			}
		}
		return false;
	}
}
