/*
 * Quest script action that reports an achievement unlock. parse reads the identifier, the Android
 * identifier and the completion percent from an UnlockAchievement element, and execute passes all
 * three to AnalyticsBridge.trackEvent.
 */
package com.teltatra.quest.action;

import com.teltatra.gameplay.AnalyticsBridge;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class UnlockAchievementAction extends Action
{
    public String identifier;
    public String androidIdentifier;
    public double completionPercent;
    
    public static UnlockAchievementAction parse(SimpleXmlParser a_parser, CommandFactory a_factory)
    {
		UnlockAchievementAction t_action = null;
		
		if (StringUtils.stringEquals(a_parser.getName(), "UnlockAchievement"))
		{
			t_action = UnlockAchievementAction.create();
			t_action.identifier = a_parser.getAttribute("Identifier");
			t_action.androidIdentifier = a_parser.getAttribute("AndroidIdentifier");
			// The percent is stored as a double and passed on unchanged.
			t_action.completionPercent = ValueConverter.parseDouble(a_parser.getAttribute("CompletionPercent"));
		}
		return t_action;
	}
	
	public static UnlockAchievementAction create()
	{
		return new UnlockAchievementAction().init();
	}
	public final UnlockAchievementAction init()
	{
		this.self();
		return this;
	}

	@Override
	public void execute(ActionBlock a_block)
	{
		// Each run of execute reports again; nothing records that it already ran.
		AnalyticsBridge.trackEvent(this.identifier, this.androidIdentifier, this.completionPercent);
	}
}
