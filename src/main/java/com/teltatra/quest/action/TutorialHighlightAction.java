/*
 * Quest script action that adds a tutorial highlight. parse reads the element to highlight, the
 * trigger action set and the owner's node id, and keeps a child LocalizedText named HintText.
 * execute passes these, with the hint's hash and text, to TutorialHighlightManager. buildKey makes
 * a Base64 key from a quest id, an action set, a hash and an element id.
 */
package com.teltatra.quest.action;

import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.LocalizedText;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.collections.Base64Codec;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TutorialHighlightAction extends Action
{
	public int questId;
	public String triggerActionSet;
	public int highlightElement;
	public LocalizedText hintText;
	public int hash;
	
	public static TutorialHighlightAction parse(SaveHeader a_saveHeader, SimpleXmlParser a_parser, CommandFactory a_factory)
	{
		TutorialHighlightAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "TutorialHighlight"))
		{
			t_action = TutorialHighlightAction.create();
			t_action.highlightElement = ValueConverter.parseInt(a_parser.getAttribute("HighlightElement"));
			t_action.triggerActionSet = a_parser.getAttribute("TriggerActionSet");
			// The factory owner must be a QuestNode; any other owner type throws
			// ClassCastException.
			t_action.questId = ((QuestNode)a_factory.owner).nodeId;
			
			if(StringUtils.isBlank(t_action.triggerActionSet))
				t_action.triggerActionSet = "NoAcTiOnSeT3424"; // placeholder name when no action set is given
			
			SimpleXmlParser t_parser = a_parser.getChildParser();
			while (t_parser.nextTag())
			{
				if (StringUtils.stringEquals(t_parser.getName(), "LocalizedText"))
				{
					LocalizedText t_text = LocalizedText.fromReader(t_parser);
					// Every LocalizedText child overwrites hash, so the last child's value is the
					// one kept.
					t_action.hash = ValueConverter.parseInt(t_parser.getAttribute("Hash"));
					if (StringUtils.stringEquals(t_text.name, "HintText"))
						t_action.hintText = t_text;
				}
			}
		}
		return t_action;
	}
	
	public static String buildKey(int a_questId, String a_triggerActionSet, int a_hash, int a_highlightElementId)
	{
		// Parts are joined with tab, semicolon, tab. Example: quest 5, set "Intro", hash 0 and
		// element 2 give "5\t;\tIntro\t;\t0\t;\t2" before encoding.
		String t_key = StringUtils.concatNonEmpty(
				StringUtils.concatNonEmpty(
						StringUtils.concatNonEmpty(
								StringUtils.concatNonEmpty(
										StringUtils.concatNonEmpty(
												StringUtils.concatNonEmpty(IntegerUtils.integerToString(a_questId), "\t;\t"),
												a_triggerActionSet),
										"\t;\t"),
								IntegerUtils.integerToString(a_hash)),
						"\t;\t"),
				IntegerUtils.integerToString(a_highlightElementId));
		return Base64Codec.encode(ValueConverter.stringToLatin1Bytes(t_key));
	}
	
	public static TutorialHighlightAction create()
	{
		return new TutorialHighlightAction().init();
	}
	public final TutorialHighlightAction init()
	{
		this.self();
		return this;
	}
	
	@Override
	public void execute(ActionBlock a_block) 
	{
		// For actions built by parse this always holds, because a blank set was replaced by the
		// placeholder name.
		if (!StringUtils.stringEqualsNullSafe(this.triggerActionSet, null) && this.triggerActionSet.length() > 0)
		{
			QuestGlobals.currentScene.findQuestById(this.questId);
		}
		
		// This passes hintText.hash, not the parsed hash field. Without a HintText child the
		// highlight is added with hash 0 and no text.
		TutorialHighlightManager.addHighlight(this.questId, this.triggerActionSet, this.highlightElement, this.hintText != null ? this.hintText.hash : 0, this.hintText != null ? this.hintText.getText() : null);
	}
}
