/*
 * Handles LTE tags: true when TypedValue.isLessOrEqual finds the variable at most var2 or the
 * value literal.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class LessThanOrEqualCondition extends ComparisonCondition
{
	// Constructor functions

	public static LessThanOrEqualCondition create()
	{
		return new LessThanOrEqualCondition
		(
		).initLessThanOrEqual();
	}


	// Functions

	public static LessThanOrEqualCondition fromXml(SimpleXmlParser xml)
	{
		LessThanOrEqualCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "LTE"))
		{
			ret = LessThanOrEqualCondition.create();
			// Only attributes are read here; the literal gets its type at evaluation.
			ret.parse(xml);
		}
		return ret;
	}

	public final LessThanOrEqualCondition initLessThanOrEqual()
	{
		super.init();
		return this;
	}

	@Override
	public boolean compare(TypedValue val, TypedValue value)
	{
		return val.isLessOrEqual(value);
	}
}
