/*
 * Draws the unpressed button. A vertical grey gradient runs from shade 255 on the top row down
 * toward 34, drawn as one horizontal line per pixel row, and a black outline is drawn over it
 * last.
 */
package com.teltatra.a.h.style;

import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.GraphicsHelper;

public class ButtonStyle extends Handler
{
	
	///////////////////////////////
	// public class ButtonStyle
	///////////////////////////////
	
	/**
	 * Create a new button style handler.
	 */
	public static ButtonStyle create()
	{
		return (new ButtonStyle()).setup();
	}
	
	/**
	 * @see Handler#update(Widget)
	 */
	@Override
	public void update(Widget inWidget)
	{
		// Negative sizes draw nothing. A zero height skips the gradient but still draws the
		// outline.
		if((inWidget.contentWidth < 0)||(inWidget.contentHeight < 0))
		{
			return;
		}
		
		// Draw a gradient background
		int gradientStart = 255;
		int gradientEnd = 255 - 221;
		for(int i=0; i < inWidget.contentHeight; i++)
		{
			// The shade falls linearly with the row, so row 50 of a 100-row button gives 255 - 110
			// = 145.
			int grey = (int)((i * (gradientEnd - gradientStart)) / inWidget.contentHeight) + gradientStart;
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
		return "DefaultUIButtonStyle";
	}
	
	/**
	 * Instance setup.
	 */
	public final ButtonStyle setup()
	{
		this.self();
		return this;
	}
	
}
