package com.teltatra.a.h.style;

import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;

/**
 * Draws text fetched from StringTable by the integer that the label's text resolves to. The widget
 * must be a ui.style2.LabelStyle.
 */
public class LabelIdStyle extends Handler
{
	
	///////////////////////////////
	// public class LabelIdStyle
	///////////////////////////////
	
	/**
	 * Create a new label style handler.
	 */
	public static LabelIdStyle create()
	{
		return (new LabelIdStyle()).setup();
	}
	
	/**
	 * @see Handler#update(Widget)
	 */
	@Override
	public void update(Widget inWidget)
	{
		LabelRenderer.draw((com.teltatra.ui.style2.LabelStyle)inWidget, true);
	}
	
	/**
	 * @see Handler#getKey()
	 */
	@Override
	public String getKey()
	{
		return "DefaultUILabelStyleId";
	}
	
	/**
	 * Instance setup.
	 */
	public final LabelIdStyle setup()
	{
		this.self();
		return this;
	}
	
}
