/*
 * Handles FLAGGED tags: the condition is true when the named variable has the flags given by
 * value. It uses TypedValue.hasFlags, with value parsed to the variable's type on first use and
 * cached.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class FlaggedCondition extends ScriptCondition
{
	// Constructor functions

	public static FlaggedCondition create()
	{
		return new FlaggedCondition
		(
		).init();
	}


	// Properties

	public String varName;
	public TypedValue value;
	public String valueString;

	// Functions

	public static FlaggedCondition parse(SimpleXmlParser xml)
	{
		FlaggedCondition ret = null;
		if (StringUtils.stringEquals(xml.getName(), "FLAGGED"))
		{
			ret = FlaggedCondition.create();
			ret.varName = xml.getAttribute("var");
			// Unlike the comparison tags, an empty value is kept as it is rather than turned into
			// null.
			ret.valueString = xml.getAttribute("value");
		}
		return ret;
	}

	public final FlaggedCondition init()
	{
		this.self();
		return this;
	}

	@Override
	public boolean evaluate(ScriptScope runtime)
	{
		TypedValue val = runtime.scopeFor(varName).getValue(varName);
		if (val == null)
		{
			// a missing variable only passes when no flag value was given
			if (this.value == null && StringUtils.stringEqualsNullSafe(valueString, null))
			{
			}
			else
			{
				return false;
			}
		}
		else
		{
			if (this.value == null)
			{
				// Parsed once with the type seen at the first evaluation; later calls reuse it
				// even if the variable's type changes.
				this.value = TypedValue.parse(valueString, val.type);
			}
			if (!val.hasFlags(value))
			{
				return false;
			}
		}
		return true;
	}
}
