package com.teltatra.a.h.pages;

/**
 * Rectangle in float coordinates. The area is negative when exactly one dimension is negative,
 * which handleSwipe treats as not hittable.
 */
public class TouchPoint
{
	
	///////////////////////////////
	// public class TouchPoint
	///////////////////////////////
	
	/** X coordinate. */
	public float x;
	/** Y coordinate. */
	public float y;
	/** Width dimension. */
	public float width;
	/** Height dimension. */
	public float height;
	/** Valid flag. */
	public boolean valid;
	
	/**
	 * Create a new TouchPoint.
	 */
	public static TouchPoint create()
	{
		return (new TouchPoint()).init();
	}
	
	/**
	 * Get area.
	 */
	public final float area()
	{
		return (this.width * this.height);
	}
	
	/** Instance init. */
	public final TouchPoint init()
	{
		// valid is only ever set true.
		this.valid = true;
		return this;
	}
	
}
