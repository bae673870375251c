/*
 * Quest script action that turns the state attribute into a number and adds logging and UI around
 * the base state change. parse maps waiting, visible, complete and failed to 1, 2, 3 and 4, and
 * keeps the raw name. When a quest first becomes complete, execute logs it and removes all
 * tutorial highlights, then lets the base class apply the state. If the state changed, execute
 * refreshes the scene's quest list; if the new state is visible, it also shows the quest panel,
 * logs the change and plays a sound.
 */
package com.teltatra.quest.action;

import com.teltatra.math.EventLogger;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.level.ui.LevelController;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.quest.QuestTask;
import com.teltatra.analytics.StringTables;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SetQuestStateAction extends com.teltatra.a.k.a.actions.SetQuestStateAction
{
	public static SetQuestStateAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		SetQuestStateAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "SetQuestState"))
		{
			t_action = SetQuestStateAction.create();
			String t_state = a_parser.getAttribute("state");
			
			// Any other value leaves state unassigned here, while stateName still stores the raw
			// text.
			if (StringUtils.stringEquals(t_state, "waiting"))
				t_action.state = 1;
			else if (StringUtils.stringEquals(t_state, "complete"))
				t_action.state = 3;
			else if (StringUtils.stringEquals(t_state, "failed"))
				t_action.state = 4;
			else if (StringUtils.stringEquals(t_state, "visible"))
				t_action.state = 2;
			t_action.stateName = t_state;
		}
		return t_action;
	}
	
	public static SetQuestStateAction create()
	{
		return new SetQuestStateAction().init();
	}
	public final SetQuestStateAction init()
	{
		this.self();
		return this;
	}
	
	@Override
	public void execute(ActionBlock a_block)
	{
		// log event for finished quest
		QuestTask t_task = Casts.<QuestTask>cast(QuestTask.class, a_block.runtime);
		// The old state is read before super.execute, so a change can be detected afterwards.
		int oldState = t_task.index;
		// Example: a quest with nodeId 7 named "Find" logs "(7) Find". Setting complete again on a
		// quest that is already complete logs nothing.
		if(t_task.index != this.state && this.state == 3)
		{
			EventLogger.logEvent(StringTables.stringTableS, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(t_task.nodeId)), ") "), t_task.nodeName), 0);
			TutorialHighlightManager.removeAll();
		}
		super.execute(a_block);
		
		if(oldState != t_task.index)
		{
			QuestGlobals.currentScene.refreshQuests();
			
			if(t_task.index == 2)
			{
				SizeLimitedBox t_box = LevelController.findById(-994066249);
				t_task.getPanel().loadFromSource();
				LevelController.closeDialog(t_box, HudFactory.create(t_task.getPanel()));
				EventLogger.logEvent(StringTables.stringTableT, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(t_task.nodeId)), ") "), t_task.nodeName), 0);
				AmbientSoundController.getInstance().playSound(-2127125983);
			}
		}
		
	}
}
