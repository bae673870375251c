/*
 * Parses a NOR tag's children into a group that is false at the first true child and true when
 * none is true. A group with no children is true.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;

public class NorCondition extends GroupCondition
{
	// Constructor functions

	public static NorCondition create()
	{
		return new NorCondition
		(
		).initNor();
	}


	// Functions

	public static NorCondition parse(SimpleXmlParser xml, ConditionParser parser)
	{
		NorCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "NOR"))
		{
			ret = NorCondition.create();
			// Children are read through a sub-parser over the NOR element's contents.
			xml = xml.getSubParser();
			ret.parseChildren(xml, parser);
		}
		return ret;
	}

	public final NorCondition initNor()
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
				return false;
			}
		}
		return true;
	}
}
