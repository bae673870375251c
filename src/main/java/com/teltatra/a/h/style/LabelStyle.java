package com.teltatra.a.h.style;

import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;

/**
 * Draws a Label's text literally or template-expanded. The widget must be a ui.style2.LabelStyle.
 */
public class LabelStyle extends Handler
{
	
	///////////////////////////////
	// public class LabelStyle
	///////////////////////////////
	
	/**
	 * Create a new label style handler.
	 */
	public static LabelStyle create()
	{
		return (new LabelStyle()).setup();
	}
	
	/**
	 * @see Handler#update(Widget)
	 */
	@Override
	public void update(Widget inWidget)
	{
		LabelRenderer.draw((com.teltatra.ui.style2.LabelStyle)inWidget, false);
	}
	
	/**
	 * @see Handler#getKey()
	 */
	@Override
	public String getKey()
	{
		return "DefaultUILabelStyle";
	}
	
	/**
	 * Instance setup.
	 */
	public final LabelStyle setup()
	{
		this.self();
		return this;
	}
	
}
