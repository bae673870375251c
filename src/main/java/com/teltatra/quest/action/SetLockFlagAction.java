/*
 * Quest script action that sets or clears one bit of the current actor's lockFlags, then reloads
 * the level's lock list from those flags.
 */
package com.teltatra.quest.action;

import com.teltatra.level.ui.LevelController;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SetLockFlagAction extends Action
{
	public int flag;
	public boolean flagValue;
	
	public static SetLockFlagAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		SetLockFlagAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "SetLockFlag"))
		{
			t_action = SetLockFlagAction.create();
			
			// Flag is a bit position. Java masks int shift counts to five bits, so a Flag of 33
			// acts on bit 1.
			t_action.flag = ValueConverter.parseInt(a_parser.getAttribute("Flag"));
			t_action.flagValue = ValueConverter.parseBoolean(a_parser.getAttribute("FlagValue"));
		}
		return t_action;
	}
	
	public static SetLockFlagAction create()
	{
		return new SetLockFlagAction().init();
	}
	public final SetLockFlagAction init()
	{
		this.self();
		return this;
	}

	@Override
	public void execute(ActionBlock a_block) 
	{
		// Example: flag 3 with flagValue true ORs in 8; with false it ANDs with ~8. All other bits
		// are kept.
		if (this.flagValue)
			CommandQueue.currentActor.lockFlags |= 1 << this.flag;
		else
			CommandQueue.currentActor.lockFlags &= ~(1 << this.flag);
		
		// The reload runs after either branch.
		LevelController.lockList.loadFlags();
	}
}
