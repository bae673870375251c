package com.teltatra.a.h.pages;

import com.teltatra.collections.IntStack;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;

/**
 * Four parallel stacks that are always pushed and popped together. initStacks must run first, or
 * every call fails on null stacks.
 */
public class ScissorStack
{
	// Scissor stack state.
	/** Clip X coordinate stack. */
	public static IntStack clipX;
	/** Clip Y coordinate stack. */
	public static IntStack clipY;
	/** Clip width stack. */
	public static IntStack clipWidth;
	/** Clip height stack. */
	public static IntStack clipHeight;
	
	/**
	 * Apply a scissor rectangle.
	 * @param inX X coordinate
	 * @param inY Y coordinate
	 * @param inWidth width
	 * @param inHeight height
	 */
	public static void pushClip(float inX, float inY, float inWidth, float inHeight)
	{
		// The float arguments are truncated toward zero by the int casts.
		ScissorStack.applyClip((int)inX, (int)inY, (int)inWidth, (int)inHeight);
	}
	
	/**
	 * Intersect the clip rectangle with the current clip region,
	 * if the current scissor stack is not empty.
	 */
	public static void applyClip(int inX, int inY, int inWidth, int inHeight)
	{
		// A nested clip is intersected with the current top. With top (0,0,100,100), pushing
		// (50,50,100,100) stores (50,50,50,50).
		if(clipX.getSize() > 0)
		{
			int currentX = clipX.peek();
			int currentY = clipY.peek();
			int currentW = clipWidth.peek();
			int currentH = clipHeight.peek();
			
			// Crop clamp to the current clipping region.
			int left = MathUtils.maxInt(inX, currentX);
			int top = MathUtils.maxInt(inY, currentY);
			// right and bottom are never less than left and top, so disjoint rectangles yield
			// width or height 0 rather than a negative size.
			int right = MathUtils.maxInt(left, MathUtils.minInt(inX + inWidth, currentX + currentW));
			int bottom = MathUtils.maxInt(top, MathUtils.minInt(inY + inHeight, currentY + currentH));
			
			inX = left;
			inY = top;
			inWidth = right - left;
			inHeight = bottom - top;
		}
		
		clipX.push(inX);
		clipY.push(inY);
		clipWidth.push(inWidth);
		clipHeight.push(inHeight);
		applyScissor();
	}
	
	/**
	 * Test to see if the given widget has any visible area.
	 * @param inX X coordinate
	 * @param inY Y coordinate
	 * @param inWidth width
	 * @param inHeight height
	 * @return true if the widget has visible area in the current
	 * clipping region.
	 */
	public static boolean intersects(int inX, int inY, int inWidth, int inHeight)
	{
		// With an empty stack nothing is clipped, so everything counts as visible.
		if(clipX.getSize() == 0)
		{
			return true;
		}
		
		int scissorW = clipWidth.peek();
		int scissorH = clipHeight.peek();
		int scissorX = clipX.peek();
		int scissorY = clipY.peek();
		
		// The comparisons are strict, so rectangles that only share an edge still count as
		// intersecting.
		return !(
			(inX > scissorX + scissorW)||
			(scissorX > inX + inWidth)||
			(inY > scissorY + scissorH)||
			(scissorY > inY + inHeight)
		);
	}
	
	/**
	 * Test to see if the given widget has any visible area
	 * @param inWidget the widget
	 * @return true if the widget has visible area in the current
	 * clipping region.
	 */
	public static boolean intersectsElement(Widget inWidget)
	{
		return ScissorStack.intersects(
			(int)(inWidget.getAbsoluteX()),
			(int)(inWidget.getAbsoluteY()),
			(int)(inWidget.contentWidth),
			(int)(inWidget.contentHeight)
		);
	}
	
	/**
	 * Initializes the scissor stack.
	 */
	public static void initStacks()
	{
		clipX = IntStack.withCapacity(10);
		clipY = IntStack.withCapacity(10);
		clipWidth = IntStack.withCapacity(10);
		clipHeight = IntStack.withCapacity(10);
	}
	
	/**
	 * Pop the most recent clip rectangle. You should always perform
	 * exactly one popClip() call per pushClip call.
	 */
	public static void popClip()
	{
		// Popping an empty stack does nothing.
		if(clipX.getSize() == 0)
		{
			return;
		}
		clipX.pop();
		clipY.pop();
		clipWidth.pop();
		clipHeight.pop();
		applyScissor();
	}
	
	/**
	 * Apply the top of the clip stack, if it is not empty;
	 * otherwise reset the clip.
	 */
	public static void applyScissor()
	{
		if(clipX.getSize() == 0)
		{
			Renderer.resetClip();
		}
		else
		{
			int scW = clipWidth.peek();
			int scH = clipHeight.peek();
			// A zero-area top makes no setClip call, so the renderer keeps whatever clip it
			// already had.
			if((scW > 0)&&(scH > 0))
			{
				int scX = clipX.peek();
				int scY = clipY.peek();
				Renderer.setClip(scX, scY, scW, scH);
			}
		}
	}
	
}
