/*
 * Quest script action that changes the current actor's resources. parse reads ResourceType and
 * Amount from a ModifyResource element. execute picks the actor call by type, then calls
 * CommandQueue.replaceWithoutTimer whatever the type is.
 */
package com.teltatra.quest.action;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ModifyResourceAction extends Action
{
	public int resourceType;
	public int amount;
	
	public static ModifyResourceAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		ModifyResourceAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "ModifyResource"))
		{
			t_action = ModifyResourceAction.create();
			
			t_action.resourceType = ValueConverter.parseInt(a_parser.getAttribute("ResourceType"));
			t_action.amount = ValueConverter.parseInt(a_parser.getAttribute("Amount"));
		}
		return t_action;
	}

	public static ModifyResourceAction create()
	{
		return new ModifyResourceAction().init();
	}
	public final ModifyResourceAction init()
	{
		this.self();
		return this;
	}
	
	@Override
	public void execute(ActionBlock a_block) 
	{
		// Types 0 and 1 pass the amount as the first or second argument. A positive amount adds;
		// zero or a negative amount goes to spend unchanged.
		switch (this.resourceType)
		{
			case 0:
				if (this.amount > 0)
					CommandQueue.currentActor.addCoins(this.amount, 0, false);
				else
					CommandQueue.currentActor.spend(this.amount, 0, false);
				break;
			case 1:
				if (this.amount > 0)
					CommandQueue.currentActor.addCoins(0, this.amount, false);
				else
					CommandQueue.currentActor.spend(0, this.amount, false);
				break;
			// Types 2 to 4 only add. A zero or negative amount changes nothing; for example, type
			// 2 with amount -5 skips addFame.
			case 2:
				if (this.amount > 0)
					CommandQueue.currentActor.addFame(this.amount, false);
				break;
			case 3:
				if (this.amount > 0)
					CommandQueue.currentActor.addMspCurrency(this.amount, 0, false);
				break;
			// Types 3 and 4 differ only in which addMspCurrency argument carries the amount, the
			// same split as types 0 and 1.
			case 4:
				if (this.amount > 0)
					CommandQueue.currentActor.addMspCurrency(0, this.amount, false);
				break;
				
			// Unknown types change no resource, but the queue call below still runs.
			default: break;
		}
		CommandQueue.replaceWithoutTimer();
	}
}
