package com.teltatra.script.condition;

import com.teltatra.collections.Condition2List;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * Condition combining the results of child conditions.
 */
public abstract class GroupCondition extends Condition2
{
	// Properties

	public Condition2[] conditions;

	// Functions

	public final GroupCondition init()
	{
		this.self();
		return this;
	}

	public final void parseChildren(SimpleXmlParser xml, ConditionParser parser)
	{
		// Tags that no parser recognises give null and are dropped.
		Condition2List ls = Condition2List.create();
		while (xml.nextTag())
		{
			Condition2 cond = parser.parseCondition(xml);
			if (cond != null)
			{
				ls.add(cond);
			}
		}
		// A group with no recognised children gets an empty array.
		conditions = new Condition2[ls.getSize()];
		for (int i=0; i<ls.getSize(); i++)
		{
			conditions[i] = ls.get(i);
		}
	}
}
