package com.teltatra.a.h.pages;

public class PageConstants
{
	///////////////////////////////
	// public class PageConstants
	///////////////////////////////
	
	/** Pages key. */
	public static String pagesKey;
	/** Page animating flag. */
	public static boolean animating;
	
	/**
	 * Initialize constants.
	 */
	public static void init()
	{
		// Both fields are unset until init runs.
		PageConstants.pagesKey = "Pages";
		PageConstants.animating = false;
	}
	
}
