/*
 * Removes an animation. It picks a target widget from the first tag the same way the add and set
 * actions do, then removes the target's children named by the second tag. Fewer than two tags
 * leaves everything untouched.
 */
package com.teltatra.a.h.animation;

import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class RemoveAnimationAction extends Panel
{
	
	///////////////////////////////
	// public class RemoveAnimationAction
	///////////////////////////////
	
	/**
	 * Create a new remove animation action handler.
	 */
	public static RemoveAnimationAction create()
	{
		return (new RemoveAnimationAction()).setup();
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
		// The name is looked up on the widget itself, then among its owner's views. An unmatched
		// name falls back to the styled widget rather than failing.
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
		
		target.removeChildrenNamed(inParams.tags[1]);
		
	}
	
	/**
	 * @see Panel#getKey()
	 */
	@Override
	public String getKey()
	{
		return "RemoveAnimation";
	}
	
	/**
	 * Instance setup.
	 */
	public final RemoveAnimationAction setup()
	{
		this.complete();
		return this;
	}
	
}
