/*
 * Both factories pass their three strings unchanged to NamedItem.create and differ only in the
 * final flag: false for createPlainText, true for createStyledText.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.model.NamedItem;

public class FontFactory
{
	public static NamedRefBase createPlainText(String value, String style, String fontName)
	{
		return NamedItem.create(value, style, fontName, false);
	}

	public static NamedRefBase createStyledText(String value, String color, String fontName)
	{
		return NamedItem.create(value, color, fontName, true);
	}
}
