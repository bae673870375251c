/*
 * Parses a Subtract tag into an action that subtracts an operand from a result variable in place.
 * parse keeps the first res and the first var or value it meets. execute takes the target value
 * from the inherited resolveOperand, subtracts the inherited operand inside the boxed int, long or
 * float, and then logs the step.
 */
package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.FloatBox;
import com.teltatra.typedvalue.IntBox;
import com.teltatra.typedvalue.LongBox;
import com.teltatra.typedvalue.TypedValue;

public class SubtractAction extends VariableCommand 
{
	// Constructor functions

	public static SubtractAction create()
	{
		return new SubtractAction
		(
		).initSubtract();
	}


	// Functions

	public static SubtractAction parse(SaveHeader save, SimpleXmlParser xml, CommandFactory parser)
	{
		// Returns null when the tag is not "Subtract", carries neither "var" nor "value", or has no "res".
		SubtractAction ret = null;
		if (StringUtils.stringEquals(xml.getName(), "Subtract"))
		{
			ret = SubtractAction.create();
			for (int a=0; a<xml.getAttributeCount(); a++)
			{
				if (StringUtils.stringEqualsNullSafe(ret.resultName, null))
				{
					if (StringUtils.stringEquals(xml.getAttributeName(a), "res"))
					{
						ret.resultName = xml.getAttributeValue(a);
					}
				}
				// Once var or value is set, later var and value attributes are ignored; for
				// example var="a" value="3" keeps var="a" and leaves valueName null.
				if (StringUtils.stringEqualsNullSafe(ret.valueName, null) &&
					StringUtils.stringEqualsNullSafe(ret.varName, null))
				{
					if (StringUtils.stringEquals(xml.getAttributeName(a), "var"))
					{
						ret.varName = xml.getAttributeValue(a);
					}
					else if (StringUtils.stringEquals(xml.getAttributeName(a), "value"))
					{
						ret.valueName = xml.getAttributeValue(a);
					}
				}
			}
			// A Subtract without an operand name or a result name is rejected as a whole.
			if (StringUtils.stringEqualsNullSafe(ret.valueName, null) &&
				StringUtils.stringEqualsNullSafe(ret.varName, null))
			{
				ret = null;
			}
			else if (StringUtils.stringEqualsNullSafe(ret.resultName, null))
			{
				ret = null;
			}
		}
		return ret;
	}

	public final SubtractAction initSubtract()
	{
		this.init();
		return this;
	}

	@Override
	public void execute(ActionBlock runtime)
	{
		TypedValue res = this.resolveOperand(runtime);
		// With no target value the action returns at once and logs nothing.
		if (res == null) return;
		// type 1: int, 2: long, 3: float
		if (res.type == 1)
		{
			((IntBox)res.value).value = res.getInt() - this.operand.getInt();
		}
		else
		if (res.type == 2)
		{
			((LongBox)res.value).value = res.getLong() - this.operand.getLong();
		}
		else
		if (res.type == 3)
		{
			((FloatBox)res.value).value = res.getFloat() - this.operand.getFloat();
		}
		// Reached for any resolved target, including types other than 1 to 3, which are left
		// unchanged.
		runtime.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("resVariableString:", this.resultName), " -= "), this.varName), "(Var) OR "), this.valueName), "(Value)"));
	}
}
