/*
 * Parses SetQuestState with a state name and maps it to a number. When executed, it stores that
 * number in the running quest node's index and publishes the state name, unpersisted, under
 * "<nodeId>.questStateChange" through the registry. That is the trigger name
 * RemoveQuestStateListenerAction targets.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class SetQuestStateAction extends Action {
	public int state;
	public String stateName;

	public static SetQuestStateAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
		SetQuestStateAction result = null;
		if (StringUtils.stringEquals(parser.getName(), "SetQuestState")) {
			result = create();
			// Mapping: waiting 1, visible 2, complete 3, failed 4. Any other name leaves state at
			// its initial value, while stateName still keeps the raw text.
			String name = parser.getAttribute("state");
			if (StringUtils.stringEquals(name, "waiting")) {
				result.state = 1;
			} else if (StringUtils.stringEquals(name, "complete")) {
				result.state = 3;
			} else if (StringUtils.stringEquals(name, "failed")) {
				result.state = 4;
			} else if (StringUtils.stringEquals(name, "visible")) {
				result.state = 2;
			}

			result.stateName = name;
		}

		return result;
	}

	public static SetQuestStateAction create() {
		return (new SetQuestStateAction()).initSetQuestState();
	}

	@Override
	public void execute(ActionBlock block) {
		((QuestNode) block.runtime).index = this.state;
		// Example: node 7 with stateName "complete" publishes "complete" under
		// "7.questStateChange".
		String triggerName = StringUtils.concatNonEmpty(IntegerUtils.integerToString(((QuestNode) block.runtime).nodeId), ".questStateChange");
		((QuestNode) block.runtime).registry.setStringValue(triggerName, this.stateName, false);
		String logText = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("triggerName:", triggerName), " targetStateName:"), this.stateName);
		block.log(this, logText);
	}

	public final SetQuestStateAction initSetQuestState() {
		this.self();
		return this;
	}
}
