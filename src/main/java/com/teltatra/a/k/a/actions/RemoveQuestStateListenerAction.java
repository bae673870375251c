/*
 * Parses RemoveQuestStateListener with a quest id and a condition set name. When run, it detaches
 * that condition set from the given quest's state-change trigger. The trigger name is formed the
 * way SetQuestStateAction forms the one it publishes, the quest id followed by
 * ".questStateChange", so both must build it the same way for removal to match.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class RemoveQuestStateListenerAction extends Action {
	public int questId;
	public String conditionSet;

	/**
	 * Returns null unless the element is named RemoveQuestStateListener; the id attribute is
	 * converted with ValueConverter.parseInt.
	 */
	public static RemoveQuestStateListenerAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
		RemoveQuestStateListenerAction result = null;
		if (StringUtils.stringEquals(parser.getName(), "RemoveQuestStateListener")) {
			result = create();
			result.questId = ValueConverter.parseInt(parser.getAttribute("id"));
			result.conditionSet = parser.getAttribute("conditionset");
		}

		return result;
	}

	public static RemoveQuestStateListenerAction create() {
		return (new RemoveQuestStateListenerAction()).initRemoveQuestStateListener();
	}

	@Override
	public void execute(ActionBlock block) {
		QuestNode quest = (QuestNode) block.runtime;
		// Example: questId 12 gives the trigger name "12.questStateChange".
		String triggerName = StringUtils.concatNonEmpty(IntegerUtils.integerToString(this.questId), ".questStateChange");
		quest.removeTrigger(triggerName, this.conditionSet);
		// The trigger name is rebuilt for the log, which reads "<id>.questStateChange
		// ConditionSet:<set>".
		String logText = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(IntegerUtils.integerToString(this.questId), ".questStateChange"), " ConditionSet:"), this.conditionSet);
		block.log(this, logText);
	}

	public final RemoveQuestStateListenerAction initRemoveQuestStateListener() {
		this.self();
		return this;
	}
}
