package com.teltatra.a.h.style;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.ui.Handler;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * Draws a ui.style2.ImageStyle's sprite scaled to fit inside the content box, keeping its aspect ratio,
 * and centred.
 */
public class ImageStyle extends Handler
{
	
	///////////////////////////////
	// public class ImageStyle
	///////////////////////////////
	
	/**
	 * Create a new image style handler.
	 */
	public static ImageStyle create()
	{
		return (new ImageStyle()).setup();
	}
	
	/**
	 * @see Handler#update(Widget)
	 */
	@Override
	public void update(Widget inWidget)
	{
		// Only valid for ui.style2.ImageStyle instances; any other widget throws ClassCastException here.
		com.teltatra.ui.style2.ImageStyle imageStyle = (com.teltatra.ui.style2.ImageStyle)inWidget;
		// A handle of 0 draws nothing.
		if(imageStyle.imageHandle != 0)
		{
			int spriteW = SpriteRenderer.getSpriteX(imageStyle.imageHandle);
			int spriteH = SpriteRenderer.getSpriteY(imageStyle.imageHandle);
			float scaleX = imageStyle.contentWidth / spriteW;
			float scaleY = imageStyle.contentHeight / spriteH;
			// The smaller ratio keeps the whole sprite visible. Content 200x100 with a 50x50
			// sprite gives scales 4 and 2, so the sprite is drawn 100x100 and shifted right by 50.
			float scale = MathUtils.minFloat(scaleX, scaleY);
			SpriteRenderer.drawSpriteById(
				imageStyle.imageHandle,
				imageStyle.getAbsoluteX() + (imageStyle.contentWidth - spriteW * scale) / 2,
				imageStyle.getAbsoluteY() + (imageStyle.contentHeight - spriteH * scale) / 2,
				false,
				0,
				1,
				scale,
				scale
			);
		}
	}
	
	/**
	 * @see Handler#getKey()
	 */
	@Override
	public String getKey()
	{
		return "DefaultUIImageStyle";
	}
	
	/**
	 * Instance setup.
	 */
	public final ImageStyle setup()
	{
		this.self();
		return this;
	}
	
}
