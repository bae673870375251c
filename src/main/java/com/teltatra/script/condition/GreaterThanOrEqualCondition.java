/*
 * Handles GTE tags: true when TypedValue.isGreaterOrEqual finds the variable at least var2 or the
 * value literal.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class GreaterThanOrEqualCondition extends ComparisonCondition
{
	// Constructor functions

	public static GreaterThanOrEqualCondition create()
	{
		return new GreaterThanOrEqualCondition
		(
		).initGreaterThanOrEqual();
	}


	// Functions

	public static GreaterThanOrEqualCondition fromXml(SimpleXmlParser xml)
	{
		GreaterThanOrEqualCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "GTE"))
		{
			ret = GreaterThanOrEqualCondition.create();
			// Only attributes are read here; the literal gets its type at evaluation.
			ret.parse(xml);
		}
		return ret;
	}

	public final GreaterThanOrEqualCondition initGreaterThanOrEqual()
	{
		super.init();
		return this;
	}

	@Override
	public boolean compare(TypedValue val, TypedValue value)
	{
		return val.isGreaterOrEqual(value);
	}
}
