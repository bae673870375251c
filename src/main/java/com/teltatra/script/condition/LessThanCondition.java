/*
 * Handles LT tags: true when TypedValue.isLess finds the variable smaller than var2 or the value
 * literal.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class LessThanCondition extends ComparisonCondition
{
	// Constructor functions

	public static LessThanCondition create()
	{
		return new LessThanCondition
		(
		).initLessThan();
	}


	// Functions

	public static LessThanCondition fromXml(SimpleXmlParser xml)
	{
		LessThanCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "LT"))
		{
			ret = LessThanCondition.create();
			// Only attributes are read here; the literal gets its type at evaluation.
			ret.parse(xml);
		}
		return ret;
	}

	public final LessThanCondition initLessThan()
	{
		super.init();
		return this;
	}

	@Override
	public boolean compare(TypedValue val, TypedValue value)
	{
		return val.isLess(value);
	}
}
