/*
 * Static text-entry state: activate sets active and clears ready, and updateText stores the given
 * text only while ready is true, otherwise an empty string. setText writes lastText under the
 * monitor lock, so initBuffer must run first; it creates the lock only once.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.async.MonitorLock;

public class TextInput
{
	public static boolean enabled;
	public static boolean active;
	public static MonitorLock lock;
	public static boolean ready;
	public static String lastText;

	public static void clearActive()
	{
		active = false;
	}

	public static void activate()
	{
		if (!enabled)
		{
			active = true;
			ready = false;
		}
		else
		{
			active = true;
			ready = false;
		}
	}

	public static String setText(String text)
	{
		lock.acquire();
		lastText = text;
		lock.release();
		return text;
	}

	public static void updateText(String text)
	{
		if (!enabled)
		{
		}
		if (ready)
		{
			setText(text);
		}
		else
		{
			setText("");
		}
	}

	public static void initBuffer()
	{
		if (lock == null)
		{
			lock = MonitorLock.create();
		}
	}
}
