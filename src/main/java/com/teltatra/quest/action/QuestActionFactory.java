/*
 * Action factory for quest scripts. parseCommand tries the quest-specific parsers in a fixed order
 * and falls back to the base factory for any other tag. setUp runs in initQuestFactory before the
 * factory is returned.
 */
package com.teltatra.quest.action;

import com.teltatra.script.action.Action;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.a.k.a.actions.ActionFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class QuestActionFactory extends ActionFactory
{
	public static QuestActionFactory create()
	{
		return new QuestActionFactory().initQuestFactory();
	}
	public final QuestActionFactory initQuestFactory()
	{
		this.setUp();
		return this;
	}

	@Override
	public Action parseCommand(SaveHeader a_saveHeader, SimpleXmlParser a_parser)
	{
		// Each parser returns null unless the element name matches, so the first match wins.
		// Unmatched tags reach super.parseCommand.
		Action t_action = null;
		if (t_action == null)
			t_action = SetQuestStateAction.parse(a_parser, this);
		if (t_action == null)
			t_action = AdvisorMessageAction.parse(a_parser, this);
		if (t_action == null)
			t_action = ShowQuestCompleteAction.parse(a_parser, this);
		if (t_action == null)
			t_action = ModifyResourceAction.parse(a_parser, this);
		if (t_action == null)
			t_action = UnlockAchievementAction.parse(a_parser, this);
		// TutorialHighlight is the only parser here that also receives the save header.
		if (t_action == null)
			t_action = TutorialHighlightAction.parse(a_saveHeader, a_parser, this);
		if (t_action == null)
			t_action = SetLockFlagAction.parse(a_parser, this);
		if (t_action == null)
			t_action = UnlockAllFlagsAction.parse(a_parser, this);
			
		// The base parser runs only when none of the eight quest parsers matched. If it returns
		// null too, parseCommand returns null.
		if (t_action == null)
			t_action = super.parseCommand(a_saveHeader, a_parser);
			
		return t_action;
	}
}
