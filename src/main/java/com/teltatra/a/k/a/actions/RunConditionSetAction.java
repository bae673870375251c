/*
 * Runs a named condition and action pair on the current quest node. It looks up both under the
 * same name in conditionSets and actionSets, and executes the actions only when the condition
 * evaluates true in the action block's scope. The caller's parameter variables are lent to that
 * scope for the evaluation and the run, then detached.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.script.condition.AndCondition;
import com.teltatra.simplexml.SimpleXmlParser;

public class RunConditionSetAction extends Action {
	public String conditionSet;

	public static RunConditionSetAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
		RunConditionSetAction result = null;
		if (StringUtils.stringEquals(parser.getName(), "RunConditionSet")) {
			result = create();
			result.conditionSet = parser.getAttribute("conditionset");
		}

		return result;
	}

	public static RunConditionSetAction create() {
		return (new RunConditionSetAction()).initRunConditionSet();
	}

	@Override
	public void execute(ActionBlock block) {
		// One key selects both the condition and its action block.
		AndCondition condition = (AndCondition) ((QuestNode) block.runtime).conditionSets.get(this.conditionSet);
		ActionBlock actions = (ActionBlock) ((QuestNode) block.runtime).actionSets.get(this.conditionSet);
		// A missing action set is only logged and skipped. A missing condition skips the run after
		// the name has been logged.
		if (actions == null) {
			String logText = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("Skipping Quest CondActSet: \'", this.conditionSet), "\' has no action set...");
			block.log(this, logText);
		} else {
			block.log(this, StringUtils.concatNonEmpty("conditionSetName:", this.conditionSet));
			if (condition != null) {
				// The scope is created on first use and kept on the block for later runs.
				if (actions.scope == null) {
					actions.scope = ((QuestNode) block.runtime).createScope();
				}

				// The condition is evaluated against the action scope, so it sees the caller's
				// parameter variables.
				actions.scope.parameterVars = block.scope.parameterVars;
				if (condition.evaluate(actions.scope)) {
					actions.runtime = block.runtime;
					// scopeSupplied and runtime are set only around this execute call, so the
					// shared block keeps no link to this quest node between runs.
					actions.scopeSupplied = true;
					actions.execute();
					actions.scopeSupplied = false;
					actions.runtime = null;
				}

				// The parameter variables are detached whether or not the condition passed.
				actions.scope.parameterVars = null;
			}
		}
	}

	public final RunConditionSetAction initRunConditionSet() {
		this.self();
		return this;
	}
}
