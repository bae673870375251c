/*
 * Handles GT tags: true when TypedValue.isGreater finds the variable greater than var2 or the
 * value literal.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class GreaterThanCondition extends ComparisonCondition
{
	// Constructor functions

	public static GreaterThanCondition create()
	{
		return new GreaterThanCondition
		(
		).initGreaterThan();
	}


	// Functions

	public static GreaterThanCondition fromXml(SimpleXmlParser xml)
	{
		GreaterThanCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "GT"))
		{
			ret = GreaterThanCondition.create();
			// Only attributes are read here; the literal gets its type at evaluation.
			ret.parse(xml);
		}
		return ret;
	}

	public final GreaterThanCondition initGreaterThan()
	{
		super.init();
		return this;
	}

	@Override
	public boolean compare(TypedValue val, TypedValue value)
	{
		return val.isGreater(value);
	}
}
