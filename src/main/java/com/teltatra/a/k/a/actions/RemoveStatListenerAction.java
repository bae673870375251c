/*
 * Parses RemoveStatListener, keeping its var and conditionset attributes. When run, it asks the
 * quest node running the block to drop that condition set from the named variable through
 * removeCondition, then logs both names.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class RemoveStatListenerAction extends Action {
	public String conditionSet;
	public String variableName;

	/**
	 * Returns null unless the element is named RemoveStatListener.
	 */
	public static RemoveStatListenerAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
		RemoveStatListenerAction result = null;
		if (StringUtils.stringEquals(parser.getName(), "RemoveStatListener")) {
			result = create();
			result.variableName = parser.getAttribute("var");
			result.conditionSet = parser.getAttribute("conditionset");
		}

		return result;
	}

	public static RemoveStatListenerAction create() {
		return (new RemoveStatListenerAction()).initRemoveStatListener();
	}

	@Override
	public void execute(ActionBlock block) {
		((QuestNode) block.runtime).removeCondition(this.variableName, this.conditionSet);
		// Log text has the form "variableName:<var> ConditionSet:<set>".
		String logText = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("variableName:", this.variableName), " ConditionSet:"), this.conditionSet);
		block.log(this, logText);
	}

	public final RemoveStatListenerAction initRemoveStatListener() {
		this.self();
		return this;
	}
}
