/*
 * Draws the pressed button, the reverse of the unpressed gradient. The grey shade rises from 34 on
 * the top row toward 255 at the bottom, drawn as one horizontal line per pixel row. A black
 * outline is drawn last so it sits over the gradient.
 */
package com.teltatra.a.h.style;

import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.GraphicsHelper;

public class PressedButtonStyle extends Handler
{
	
	///////////////////////////////
	// public class PressedButtonStyle
	///////////////////////////////
	
	/**
	 * Create a new pressed button style handler.
	 */
	public static PressedButtonStyle create()
	{
		return (new PressedButtonStyle()).setup();
	}
	
	/**
	 * @see Handler#update(Widget)
	 */
	@Override
	public void update(Widget inWidget)
	{
		if((inWidget.contentWidth < 0)||(inWidget.contentHeight < 0))
		{
			return;
		}
		
		// Draw a gradient background
		int gradientStart = 34;
		int gradientEnd = 34 + 221;
		for(int i=0; i < inWidget.contentHeight; i++)
		{
			// Row 50 of a 100-row button gives 34 + 110 = 144. The last row stays below 255
			// because i never reaches the height.
			int grey = (int)(gradientStart + (i * (gradientEnd - gradientStart)) / inWidget.contentHeight);
			GraphicsHelper.setColor(grey);
			GraphicsHelper.drawLine(inWidget.getAbsoluteX(), inWidget.getAbsoluteY() + i, inWidget.getAbsoluteX() + inWidget.contentWidth, inWidget.getAbsoluteY() + i);
		}
		
		// Draw an outline
		GraphicsHelper.setColor(0);
		GraphicsHelper.drawRect(inWidget.getAbsoluteX(), inWidget.getAbsoluteY(), inWidget.contentWidth, inWidget.contentHeight);
	}
	
	/**
	 * @see Handler#getKey()
	 */
	@Override
	public String getKey()
	{
		return "DefaultUIButtonStylePressed";
	}
	
	/**
	 * Instance setup.
	 */
	public final PressedButtonStyle setup()
	{
		this.self();
		return this;
	}
	
}
