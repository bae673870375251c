/*
 * Quest script action that shows an advisor message. parse reads an AdvisorMessage element into
 * the message handle, the trigger action set and the owning quest's id, and keeps a child
 * LocalizedText named Message. execute builds a dismiss key when a trigger action set is given and
 * falls back to placeholder text when there is no message. It then logs the handle and text and
 * passes a HUD element holding the text and key to the dialog found by id.
 */
package com.teltatra.quest.action;

import com.teltatra.level.ui.LevelController;
import com.teltatra.game.action.quest.AdvisorMessageDismissedAction;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.net.reply.Credentials;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.LocalizedText;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AdvisorMessageAction extends Action
{
	public int questId;
	public String triggerActionSet;
	public String messageHandle;
	public LocalizedText message;
	public int hash;
	
	public static AdvisorMessageAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		AdvisorMessageAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "AdvisorMessage"))
		{
			t_action = AdvisorMessageAction.create();
			t_action.messageHandle = a_parser.getAttribute("MessageHandle");
			t_action.triggerActionSet = a_parser.getAttribute("TriggerActionSet");
			// The factory owner is cast to QuestNode, so a different owner type throws
			// ClassCastException.
			t_action.questId = ((QuestNode)a_factory.owner).nodeId;
			
			SimpleXmlParser t_parser = a_parser.getChildParser();
			while (t_parser.nextTag())
			{
				if (StringUtils.stringEquals(t_parser.getName(), "LocalizedText"))
				{
					LocalizedText t_text = LocalizedText.fromReader(t_parser);
					// Hash is read from every LocalizedText child, whatever its name, so the last
					// child's value is the one kept.
					t_action.hash = ValueConverter.parseInt(t_parser.getAttribute("Hash"));
					
					if (StringUtils.stringEquals(t_text.name, "Message"))
						t_action.message = t_text;
				}
			}
		}
		return t_action;
	}
	
	public static AdvisorMessageAction create()
	{
		return new AdvisorMessageAction().init();
	}
	public final AdvisorMessageAction init()
	{
		this.self();
		return this;
	}
	
	@Override
	public void execute(ActionBlock a_block) 
	{
		String t_messageId = null;
		
		// Without a non-empty trigger action set, t_messageId stays null and the dialog receives
		// no key.
		if (!StringUtils.stringEqualsNullSafe(this.triggerActionSet, null) && this.triggerActionSet.length() > 0)
		{
			QuestGlobals.currentScene.findQuestById(this.questId);
			t_messageId = AdvisorMessageDismissedAction.buildKey(this.questId, this.triggerActionSet, this.hash, 0);
		}
		
		String t_text = this.message != null ? this.message.getText() : null;
		// Example: with no Message child and handle "Intro", the text becomes "Placeholder:
		// Intro".
		if(StringUtils.stringEqualsNullSafe(t_text, null))
		{
			t_text = StringUtils.concatNonEmpty("Placeholder: ", this.messageHandle);
		}
		a_block.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("MessageHandle:", this.messageHandle), " Message:"), t_text));
		
		SizeLimitedBox t_box = LevelController.findById(-215568801);
		LevelController.closeDialog(t_box, HudFactory.create(Credentials.of(t_text, t_messageId)));
	}
}
