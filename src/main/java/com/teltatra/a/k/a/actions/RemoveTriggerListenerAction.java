/*
 * Parses RemoveTriggerListener with type and conditionset attributes. When executed, it removes
 * that condition set from the trigger of that type on the running quest node through
 * removeTrigger. This is the same call RemoveQuestStateListenerAction makes with a derived name;
 * here the type attribute is used directly as the trigger name.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class RemoveTriggerListenerAction extends Action {
	public String conditionSet;
	public String triggerType;

	/**
	 * Returns null unless the element is named RemoveTriggerListener.
	 */
	public static RemoveTriggerListenerAction fromReader(
			SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
		RemoveTriggerListenerAction result = null;
		if (StringUtils.stringEquals(parser.getName(), "RemoveTriggerListener")) {
			result = create();
			result.triggerType = parser.getAttribute("type");
			result.conditionSet = parser.getAttribute("conditionset");
		}

		return result;
	}

	public static RemoveTriggerListenerAction create() {
		return (new RemoveTriggerListenerAction()).initRemoveTriggerListener();
	}

	@Override
	public void execute(ActionBlock block) {
		((QuestNode) block.runtime).removeTrigger(this.triggerType, this.conditionSet);
		// The log pairs the trigger type with the condition set name.
		String logText = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("variableName:", this.triggerType), " ConditionSet:"), this.conditionSet);
		block.log(this, logText);
	}

	public final RemoveTriggerListenerAction initRemoveTriggerListener() {
		this.self();
		return this;
	}
}
