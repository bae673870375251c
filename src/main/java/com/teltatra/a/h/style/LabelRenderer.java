/*
 * Shared label drawing for the literal and string-table label handlers. It turns the widget's
 * alignment codes into an anchor point and align flags, sets a tint, chooses the text, draws it at
 * half alpha when disabled, and then restores the previous tint.
 */
package com.teltatra.a.h.style;

import com.teltatra.collections.StringTable;
import com.teltatra.collections.TextLayout;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class LabelRenderer
{
	public static void draw(com.teltatra.ui.style2.LabelStyle inWidget, boolean inIdText)
	{
		float x = inWidget.getAbsoluteX();
		float y = inWidget.getAbsoluteY();
		int hAlign = 0;
		// Code 0 anchors at the horizontal centre and code 2 at the right edge. Any other value
		// keeps the left edge with align 0.
		switch(inWidget.outlineColor)
		{
			case 0:
			{
				x += inWidget.contentWidth / 2;
				hAlign = 1;
			} break;
			case 2:
			{
				x += inWidget.contentWidth;
				hAlign = 2;
			} break;
		}
		int vAlign = 1;
		switch(inWidget.shadowColor)
		{
			case 0:
			{
				y += inWidget.contentHeight / 2;
				vAlign = 2;
			} break;
			case 2:
			{
				y += inWidget.contentHeight;
				vAlign = 4;
			} break;
		}
		
		// Set tint
		int oldTint = Renderer.getTint();
		Renderer.setTint(inWidget.align);
		if(!StringUtils.isBlank(inWidget.fontKey))
		{
			Renderer.setTint(inWidget.resolveInt(inWidget.fontKey));
		}
		
		// Draw text.
		float alpha = (1f);
		if(inWidget.isDisabled())
		{
			alpha = (alpha * 0.5f);
		}
		// When inIdText is set, the string-table lookup replaces both the literal and the
		// template-expanded text.
		String runtime = inWidget.text;
		if(!inWidget.bold)
		{
			runtime = inWidget.expandTemplate(inWidget.text);
		}
		if(inIdText)
		{
			runtime = StringTable.lookup(inWidget.resolveInt(inWidget.text));
		}
		TextLayout.drawString(
			inWidget.fontId,
			runtime,
			x,
			y,
			inWidget.fontScale,
			inWidget.fontScale,
			0,
			alpha,
			0,
			-1,
			hAlign,
			vAlign
		);
		
		// Restore tint
		Renderer.setTint(oldTint);
		
	}
}
