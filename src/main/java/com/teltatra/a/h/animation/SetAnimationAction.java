/*
 * Works like the add action, except that the built component goes through replaceRule instead of
 * addRule. Target resolution and argument gathering match the add action.
 */
package com.teltatra.a.h.animation;

import com.teltatra.collections.StringList;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.component.Component;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SetAnimationAction extends Panel
{
	
	///////////////////////////////
	// public class SetAnimationAction
	///////////////////////////////
	
	/**
	 * Create a new set animation action handler.
	 */
	public static SetAnimationAction create()
	{
		return (new SetAnimationAction()).setup();
	}
	
	/**
	 * @see Panel#applyStyle(Widget, ParamSet)
	 */
	@Override
	public void applyStyle(Widget inWidget, ParamSet inParams)
	{
		// Both a target name and an animation name are required, so fewer than two tags does
		// nothing.
		if((inParams.tags.length < 1)||(inParams.tags.length < 2))
		{
			return;
		}
		
		Widget target = inWidget;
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
		// Tags from index 3 on become arguments. Exactly three tags give an empty list; two give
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
		// A null result from createFromParams leaves the target's current rule unchanged.
		if(anim != null)
		{
			target.replaceRule(anim);
		}
		
	}
	
	/**
	 * @see Panel#getKey()
	 */
	@Override
	public String getKey()
	{
		return "SetAnimation";
	}
	
	/**
	 * Instance setup.
	 */
	public final SetAnimationAction setup()
	{
		this.complete();
		return this;
	}
	
}
