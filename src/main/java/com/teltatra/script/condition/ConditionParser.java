/*
 * Maps condition tags to ScriptCondition objects by offering the current tag to each condition
 * type's static parser in a fixed order until one claims it. Group types call back into
 * parseCondition for their children, so nesting can go to any depth. parseAll wraps all tags at
 * one level in a single AND.
 */
package com.teltatra.script.condition;

import com.teltatra.collections.ScriptConditionList;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.script.factory.DefaultScriptFactory;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * Turns condition tags into ScriptCondition objects.
 */
public class ConditionParser
{
	// Constructor functions

	public static ConditionParser create()
	{
		return new ConditionParser
		(
		).self();
	}


	// Fields

	public DefaultScriptFactory parsers;

	// Functions

	public final ConditionParser self()
	{
		return this;
	}

	// Tries each condition type in turn; null when the tag matches none.
	public ScriptCondition parseCondition(SimpleXmlParser xml)
	{
		ScriptCondition ret = null;
		// Each parser returns null unless the tag name is its own: AND, EQ, FLAGGED, GT, GTE, LT,
		// LTE, NAND, NOR, OR. These names are distinct, so at most one parser claims a tag.
		if (ret == null) ret = AndCondition.parse(xml, this);
		if (ret == null) ret = EqualCondition.fromXml(xml);
		if (ret == null) ret = FlaggedCondition.parse(xml);
		if (ret == null) ret = GreaterThanCondition.fromXml(xml);
		if (ret == null) ret = GreaterThanOrEqualCondition.fromXml(xml);
		if (ret == null) ret = LessThanCondition.fromXml(xml);
		if (ret == null) ret = LessThanOrEqualCondition.fromXml(xml);
		if (ret == null) ret = NandCondition.parse(xml, this);
		if (ret == null) ret = NorCondition.parse(xml, this);
		if (ret == null) ret = OrCondition.parse(xml, this);
		if (ret == null)
		{
		}
		return ret;
	}

	public final AndCondition parseAll(SaveHeader save, SimpleXmlParser subXml)
	{
		AndCondition ret = AndCondition.create();
		ScriptConditionList ls = ScriptConditionList.create();
		while(subXml.nextTag())
		{
			ScriptCondition element = this.parseCondition(subXml);
			// As in GroupCondition.parseChildren, null results are skipped.
			if (element != null) ls.add(element);
		}
		// Copied into an exactly sized array; with no parsable tags the AND is empty and evaluates
		// true.
		ret.conditions = new ScriptCondition[ls.getSize()];
		for (int i=0; i<ls.getSize(); i++)
		{
			ret.conditions[i] = ls.get(i);
		}
		return ret;
	}
}
