/*
 * Quest script action that clears every lock flag of the current actor and reloads the level's
 * lock list. parse reads no attributes from the UnlockAllFlags element.
 */
package com.teltatra.quest.action;

import com.teltatra.level.ui.LevelController;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class UnlockAllFlagsAction extends Action
{
	public static UnlockAllFlagsAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		UnlockAllFlagsAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "UnlockAllFlags"))
		{
			t_action = UnlockAllFlagsAction.create();
		}
		return t_action;
	}
	
	public static UnlockAllFlagsAction create()
	{
		return new UnlockAllFlagsAction().init();
	}
	public final UnlockAllFlagsAction init()
	{
		this.self();
		return this;
	}

	@Override
	public void execute(ActionBlock a_block) 
	{
		// Writing zero clears all 32 bits at once, the same as running SetLockFlag with false for
		// every bit.
		CommandQueue.currentActor.lockFlags = 0;
		LevelController.lockList.loadFlags();
	}

}
