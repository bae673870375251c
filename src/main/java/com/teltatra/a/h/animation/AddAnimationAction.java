/*
 * Applies an animation action. It picks a target widget from the first tag, builds a component
 * from the second tag plus any later tags, and adds that component as a rule on the target. The
 * static create runs setup, which calls complete before returning the handler.
 */
package com.teltatra.a.h.animation;

import com.teltatra.collections.StringList;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.component.Component;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AddAnimationAction extends Panel
{
	
	///////////////////////////////
	// public class AddAnimationAction
	///////////////////////////////
	
	/**
	 * Create a new add animation action handler.
	 */
	public static AddAnimationAction create()
	{
		return (new AddAnimationAction()).setup();
	}
	
	/**
	 * @see Panel#applyStyle(Widget, ParamSet)
	 */
	@Override
	public void applyStyle(Widget inWidget, ParamSet inParams)
	{
		if((inParams.tags.length < 1)||(inParams.tags.length < 2))
		{
			return;
		}
		
		Widget target = inWidget;
		// The tag "this" keeps the styled widget. Any other name is tried against the widget
		// itself, then against its owner's views, and falls back to the styled widget when neither
		// matches.
		if(!StringUtils.stringEquals(inParams.tags[0], "this"))
		{
			target = inWidget.ifNameMatches(inParams.tags[0]);
			if((target == null)&&(inWidget.getOwner() != null))
			{
				target = inWidget.getOwner().findView(inParams.tags[0]);
			}
			if(target == null)
			{
				target = inWidget;
			}
		}
		
		StringList args = null;
		// Arguments start at index 3. With exactly three tags the list is empty; with two it stays
		// null.
		if(inParams.tags.length > 2)
		{
			args = StringList.createWithCapacity(inParams.tags.length - 3);
			for(int i=3; i<inParams.tags.length; i++)
			{
				args.add(inParams.tags[i]);
			}
		}
		Component anim = Component.createFromParams(
			inParams.tags[1],
			args
		);
		if(anim != null)
		{
			target.addRule(anim);
		}
		
	}
	
	/**
	 * @see Panel#getKey()
	 */
	@Override
	public String getKey()
	{
		return "AddAnimation";
	}
	
	/**
	 * Instance setup.
	 */
	public final AddAnimationAction setup()
	{
		this.complete();
		return this;
	}
	
}
