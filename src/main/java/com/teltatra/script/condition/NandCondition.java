/*
 * Parses a NAND tag's children into a group that is true as soon as any child is false and false
 * when all children are true. A group with no children is false.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;

public class NandCondition extends GroupCondition
{
	// Constructor functions

	public static NandCondition create()
	{
		return new NandCondition
		(
		).initNand();
	}


	// Functions

	public static NandCondition parse(SimpleXmlParser xml, ConditionParser parser)
	{
		NandCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "NAND"))
		{
			ret = NandCondition.create();
			// Children are read through a sub-parser over the NAND element's contents.
			xml = xml.getSubParser();
			ret.parseChildren(xml, parser);
		}
		return ret;
	}

	public final NandCondition initNand()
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
				return true;
			}
		}
		return false;
	}
}
