/*
 * Executes a named reward action block from the quest node's rewardActionSets, lending the
 * caller's parameter variables to the block's scope. Unlike RunConditionSetAction it evaluates no
 * condition. It does nothing, not even log, when no reward set of that name exists.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class RunRewardSetAction extends Action {
	public String rewardSet;

	/**
	 * Returns null unless the element is named RunRewardSet; the rewardset attribute names the
	 * block to run.
	 */
	public static RunRewardSetAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
		RunRewardSetAction result = null;
		if (StringUtils.stringEquals(parser.getName(), "RunRewardSet")) {
			result = create();
			result.rewardSet = parser.getAttribute("rewardset");
		}

		return result;
	}

	public static RunRewardSetAction create() {
		return (new RunRewardSetAction()).initRunRewardSet();
	}

	@Override
	public void execute(ActionBlock block) {
		ActionBlock rewards = (ActionBlock) ((QuestNode) block.runtime).rewardActionSets.get(this.rewardSet);
		if (rewards != null) {
			block.log(this, StringUtils.concatNonEmpty("rewardSetName", this.rewardSet));
			// The scope is created on first use and reused. Only its runtime and context change per
			// call, and the context is cleared afterwards.
			if (rewards.scope == null) {
				rewards.scope = ((QuestNode) block.runtime).createScope();
			}

			// The block runs against the caller's runtime.
			rewards.runtime = block.runtime;
			rewards.scope.parameterVars = block.scope.parameterVars;
			// scopeSupplied is raised only for the duration of execute.
			rewards.scopeSupplied = true;
			rewards.execute();
			rewards.scopeSupplied = false;
			rewards.scope.parameterVars = null;
		}
	}

	public final RunRewardSetAction initRunRewardSet() {
		this.self();
		return this;
	}
}
