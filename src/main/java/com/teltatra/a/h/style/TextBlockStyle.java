/*
 * Draws a pre-wrapped text block line by line. It anchors horizontally by the block's alignment
 * code, shifts the whole block vertically within its content box, applies a tint, and steps down
 * one line pitch for each entry in lines. The previous tint is restored afterwards.
 */
package com.teltatra.a.h.style;

import com.teltatra.collections.FontInfo;
import com.teltatra.collections.TextLayout;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.TextBlock;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TextBlockStyle extends Handler
{
	
	///////////////////////////////
	// public class TextBlockStyle
	///////////////////////////////
	
	/**
	 * Create a new text block style handler.
	 */
	public static TextBlockStyle create()
	{
		return (new TextBlockStyle()).setup();
	}
	
	/**
	 * @see Handler#update(Widget)
	 */
	@Override
	public void update(Widget inWidget)
	{
		if(inWidget.isHidden())
		{
			return;
		}
		TextBlock block = (TextBlock)inWidget;
		// Blocks without a positive target width and height are skipped.
		if((block.targetWidth <= 0) || (block.targetHeight <= 0))
		{
			return;
		}
		float x = block.getAbsoluteX();
		float y = block.getAbsoluteY();
		int hAlign = 0;
		switch(block.outlineColor)
		{
			case 0:
			{
				x += block.contentWidth / 2;
				hAlign = 1;
			} break;
			case 2:
			{
				x += block.contentWidth;
				hAlign = 2;
			} break;
		}
		switch(block.shadowColor)
		{
			case 0:
			{
				// Centres the block by its total height: 100 of content and 60 of text shifts it
				// down 20.
				y += (block.contentHeight - block.height) / 2;
			} break;
			case 2:
			{
				y += block.contentHeight - block.height;
			} break;
		}
		
		FontInfo fontInfo = TextLayout.getFont(block.fontId);
		
		// Set tint
		int tmp = block.align;
		// A non-blank font key overrides the base tint taken from align.
		if(!StringUtils.isBlank(block.fontKey))
		{
			tmp = block.resolveInt(block.fontKey);
		}
		int oldTint = Renderer.getTint();
		Renderer.setTint(tmp);
		
		// Draw lines.
		for(int i = 0; i < block.lines.length; i++)
		{
			TextLayout.drawString(
				block.fontId,
				block.lines[i],
				x,
				y,
				block.fontScale,
				block.fontScale,
				0,
				1,
				0,
				-1,
				hAlign,
				1
			);
			// Line pitch is font height times scale plus spacing. A height of 20, scale 1.5 and
			// spacing 4 advance 34 per line.
			y += fontInfo.getTotalHeight() * block.fontScale + block.lineSpacing;
		}
		
		// Restore tint
		Renderer.setTint(oldTint);
		
	}
	
	/**
	 * @see Handler#getKey()
	 */
	@Override
	public String getKey()
	{
		return "DefaultTextBlockStyle";
	}
	
	/**
	 * Instance setup.
	 */
	public final TextBlockStyle setup()
	{
		this.self();
		return this;
	}
	
}
