package com.teltatra.a.h.style;

import com.teltatra.ui.Handler;
import com.teltatra.app.ui.style2.Label;
import com.teltatra.ui.style2.Widget;

/**
 * Draws a Label's text literally or template-expanded. The widget must be a Label.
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
		LabelRenderer.draw((Label)inWidget, false);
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
