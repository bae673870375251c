/*
 * Handles EQ tags: the variable passes when TypedValue.equalsTo finds it equal to var2 or to the
 * value literal.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class EqualCondition extends ComparisonCondition
{
	// Constructor functions

	public static EqualCondition create()
	{
		return new EqualCondition
		(
		).initEqual();
	}


	// Functions

	public static EqualCondition fromXml(SimpleXmlParser xml)
	{
		EqualCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "EQ"))
		{
			ret = EqualCondition.create();
			ret.parse(xml);
		}
		return ret;
	}

	public final EqualCondition initEqual()
	{
		super.init();
		return this;
	}

	@Override
	public boolean compare(TypedValue val, TypedValue value)
	{
		// value is null when neither var2 nor value was given.
		return val.equalsTo(value);
	}
}
