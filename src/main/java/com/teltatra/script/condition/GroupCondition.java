/*
 * Base for conditions that combine children. parseChildren reads every tag from the given parser,
 * keeps those that parseCondition accepts, and stores them in order as the conditions array.
 */
package com.teltatra.script.condition;

import com.teltatra.collections.ScriptConditionList;
import com.teltatra.simplexml.SimpleXmlParser;

public abstract class GroupCondition extends ScriptCondition
{
	// Properties

	public ScriptCondition[] conditions;

	// Functions

	public final GroupCondition init()
	{
		this.self();
		return this;
	}

	public final void parseChildren(SimpleXmlParser xml, ConditionParser parser)
	{
		ScriptConditionList ls = ScriptConditionList.create();
		while (xml.nextTag())
		{
			ScriptCondition cond = parser.parseCondition(xml);
			if (cond != null)
			{
				ls.add(cond);
			}
		}
		// Unrecognised child tags are dropped, so an element with none yields an empty array
		// rather than null.
		conditions = new ScriptCondition[ls.getSize()];
		for (int i=0; i<ls.getSize(); i++)
		{
			conditions[i] = ls.get(i);
		}
	}
}
