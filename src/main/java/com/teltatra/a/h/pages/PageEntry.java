package com.teltatra.a.h.pages;

/**
 * One tracked touch. pageId holds a TouchTracker point id, and the target starts at the press
 * position so later distance is measured from there.
 */
public class PageEntry
{
	
	///////////////////////////////
	// public class PageEntry
	///////////////////////////////
	
	/**
	 * Create a new page entry.
	 */
	public static PageEntry create(int inId, float inX, float inY)
	{
		return (new PageEntry()).init(inId, inX, inY);
	}
	
	/** Page ID. */
	public int pageId;
	/** Current X position. */
	public float currentX;
	/** Current Y position. */
	public float currentY;
	/** Target X position. */
	public float targetX;
	/** Target Y position. */
	public float targetY;
	/** Whether or not this page is being dismissed. */
	public boolean dismissed;
	
	/**
	 * Instance init for the page entry.
	 */
	public final PageEntry init(int inId, float inX, float inY)
	{
		this.pageId = inId;
		this.currentX = inX;
		this.targetX = inX;
		this.currentY = inY;
		this.targetY = inY;
		return this;
	}
	
}
