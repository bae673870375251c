/*
 * Base for two-operand comparisons. parse reads the var, var2 and value attributes. evaluate
 * fetches the variable and compares it with a second variable or with the value literal, which is
 * converted to the variable's type on first use and then cached. Subclasses supply compare; here
 * it always returns false.
 */
package com.teltatra.script.condition;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

public class ComparisonCondition extends ScriptCondition
{
	// Properties

	public String varName;
	public String var2Name;
	public TypedValue value;
	public String valueString;

	// Functions

	public final ComparisonCondition init()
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
			// A missing first variable makes the condition false.
			return false;
		}
		else
		{
			// Cached, so later evaluations reuse the type seen at the first one.
			if (this.value == null)
			{
				if (!StringUtils.stringEqualsNullSafe(valueString, null))
				{
					this.value = TypedValue.parse(valueString, val.type);
				}
			}
			TypedValue var2 = null;
			if (!StringUtils.stringEqualsNullSafe(this.var2Name, null))
			{
				var2 = runtime.scopeFor(var2Name).getValue(var2Name);
				if (var2 == null)
				{
					// A var2 that is named but missing gives false, even when a literal is also
					// present.
					return false;
				}
			}
			// a second variable, when given, takes precedence over the literal value
			if (this.value != null || var2 != null)
			{
				return compare(val, var2 != null ? var2 : this.value);
			}
			// Reached when neither var2 nor value is present, so compare receives null.
			return compare(val, this.value);
		}
	}

	public boolean compare(TypedValue val, TypedValue value)
	{
		return false;
	}

	public final void parse(SimpleXmlParser xml)
	{
		this.varName = xml.getAttribute("var");
		this.var2Name = xml.getAttribute("var2");
		this.valueString = xml.getAttribute("value");
		// Empty attributes become null, so evaluate treats them as absent.
		valueString = StringUtils.isEmpty(this.valueString) ? null : this.valueString;
		var2Name = !StringUtils.isEmpty(this.var2Name) ? this.var2Name : null;
	}
}
