/*
 * Quest script action that shows the completion panel of its owning quest. parse takes the trigger
 * action set and the owner's node id. execute finds the quest in the current scene and reloads its
 * panel. It then stores a dismiss key in the panel's iconName, passes a HUD element of the panel
 * to the dialog found by id, and plays a sound.
 */
package com.teltatra.quest.action;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.level.ui.LevelController;
import com.teltatra.game.action.quest.QuestCompleteDismissedAction;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.quest.QuestTask;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ShowQuestCompleteAction extends Action 
{
	public String triggerActionSet;
	public int questId;
	
	public static ShowQuestCompleteAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		ShowQuestCompleteAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "ShowQuestComplete"))
		{
			t_action = ShowQuestCompleteAction.create();
			t_action.triggerActionSet = a_parser.getAttribute("TriggerActionSet");
			// The factory owner must be a QuestNode; any other owner type throws
			// ClassCastException here.
			t_action.questId = ((QuestNode)a_factory.owner).nodeId;
		}
		return t_action;
	}
	
	public static ShowQuestCompleteAction create()
	{
		return new ShowQuestCompleteAction().init();
	}
	
	public final ShowQuestCompleteAction init()
	{
		this.self();
		return this;
	}

	@Override
	public void execute(ActionBlock a_block) 
	{
		QuestTask t_quest = Casts.<QuestTask>cast(QuestTask.class, QuestGlobals.currentScene.findQuestById(this.questId));
		
		String t_messageId = null;
		
		// With no trigger action set the key stays null, and that null is still written to
		// iconName.
		if (!StringUtils.stringEqualsNullSafe(this.triggerActionSet, null) && this.triggerActionSet.length() > 0)
		{
			// Both trailing numbers are 0 here, while the advisor message passes its parsed hash.
			t_messageId = QuestCompleteDismissedAction.buildKey(this.questId, this.triggerActionSet, 0, 0);
		}
		
		t_quest.getPanel().loadFromSource();
		t_quest.getPanel().iconName = t_messageId;
		SizeLimitedBox t_box = LevelController.findById(770545141);
		LevelController.closeDialog(t_box, HudFactory.create(t_quest.getPanel()));
		
		AmbientSoundController.getInstance().playSound(1149779237);
	}
}
