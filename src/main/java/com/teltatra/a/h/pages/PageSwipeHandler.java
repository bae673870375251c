package com.teltatra.a.h.pages;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.QuattuordecenaryArrayList;
import com.teltatra.collections.TouchTracker;
import com.teltatra.ui.Bootstrap;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * Per-frame touch handling for one widget. The id fields hold TouchTracker point indices, with -1
 * meaning none, and pages keeps one PageEntry per touch point id.
 */
public class PageSwipeHandler
{
	
	///////////////////////////////
	// public class PageSwipeHandler
	///////////////////////////////
	
	/** Bounds of the widget being handled. */
	public static TouchPoint touchPoint;
	
	/** Entry page ID. */
	public int enterPageId;
	/** Drag page ID. */
	public int dragPageId;
	/** Current page ID. */
	public int currentPageId;
	/** Previous page ID. */
	public int previousPageId;
	/** Page hit ID. */
	public int hitPageId;
	/** Touch lock status. */
	public boolean touchLocked;
	/** Page changed state. */
	public boolean pageChanged;
	
	/** List of pages in this swipe handler. */
	public QuattuordecenaryArrayList pages = QuattuordecenaryArrayList.create();
	
	/**
	 * Handle swiping a widget.
	 */
	public static void handleSwipe(PageSwipeHandler inHandler, Widget inElement)
	{
		// Reset the obj if necessary.
		if(inElement.getState() == 3)
		{
			// State 3 lasts one call only, and is cleared before this call recomputes it.
			inElement.setState(0);
		}
		
		// Reset output state.
		inHandler.enterPageId = -1;
		inHandler.dragPageId = -1;
		inHandler.currentPageId = -1;
		if(inHandler.touchLocked)
		{
			return;
		}
		if(inElement.isHidden())
		{
			return;
		}
		if(inElement.isDisabled())
		{
			return;
		}
		if(inElement.isFocused())
		{
			return;
		}
		
		// Look for touch event.
		if(inElement.phase == 1)
		{
			touchPoint = inElement.getResolvedBounds();
			// Bounds with no positive area cannot be hit, so no touch is processed.
			if(touchPoint.area() <= 0)
			{
				return;
			}
			
			// Handle pressing (before any drag).
			inHandler.enterPageId = TouchTracker.findPressedAt(touchPoint.x, touchPoint.y, touchPoint.width, touchPoint.height);
			// A new press replaces any entry with the same point id, so distance restarts from the
			// new press position. addPage ignores ids already registered.
			if(inHandler.enterPageId != -1)
			{
				PageEntry pageObj = inHandler.findPage(TouchTracker.getPointId(inHandler.enterPageId));
				if(pageObj != null)
				{
					inHandler.pages.remove(pageObj);
				}
				pageObj = PageEntry.create(
					TouchTracker.getPointId(inHandler.enterPageId),
					TouchTracker.getPointX(inHandler.enterPageId),
					TouchTracker.getPointY(inHandler.enterPageId)
				);
				inHandler.pages.add(pageObj);
				PageRegistry.addPage(pageObj);
			}
			
			// Handle dragging.
			inHandler.previousPageId = inHandler.currentPageId;
			inHandler.currentPageId = TouchTracker.findDraggedAt(touchPoint.x, touchPoint.y, touchPoint.width, touchPoint.height);
			if(inHandler.currentPageId != -1)
			{
				PageEntry pageObj = inHandler.findPage(TouchTracker.getPointId(inHandler.currentPageId));
				if(pageObj != null)
				{
					pageObj.currentX = TouchTracker.getPointX(inHandler.currentPageId);
					pageObj.currentY = TouchTracker.getPointY(inHandler.currentPageId);
					float newDeltaX = MathUtils.absFloat(pageObj.targetX - pageObj.currentX);
					float newDeltaY = MathUtils.absFloat(pageObj.targetY - pageObj.currentY);
					float newDist = (newDeltaX * newDeltaX) + (newDeltaY * newDeltaY);
					// Squared distances avoid a square root. With defaultSize 20 the limit is 400,
					// so a move of (15,15) gives 450 and dismisses the page.
					if(newDist > (Bootstrap.defaultSize() * Bootstrap.defaultSize()))
					{
						inHandler.markDismissed(pageObj.pageId);
					}
				}
			}
			
			// Look for a drag anywhere on the screen.
			inHandler.hitPageId = TouchTracker.findDraggedAt(
				0,
				0,
				DeviceInfo.pendingCount,
				DeviceInfo.lastStatus
			);
			if(
				(inHandler.currentPageId == -1)&&
				(inHandler.previousPageId != -1)
			)
			{
				PageEntry pageObj = inHandler.findPage(TouchTracker.getPointId(inHandler.currentPageId));
			}
			
			// Handle drag release.
			inHandler.dragPageId = TouchTracker.findReleasedAt(touchPoint.x, touchPoint.y, touchPoint.width, touchPoint.height);
			// A release counts only if the touch stayed within the radius and was never dismissed.
			// The registry entry is removed either way, but the entry stays in pages.
			if(inHandler.dragPageId != -1)
			{
				PageEntry pageObj = inHandler.findPage(TouchTracker.getPointId(inHandler.dragPageId));
				if(pageObj != null)
				{
					float newDeltaX = MathUtils.absFloat(pageObj.targetX - TouchTracker.getPointX(inHandler.dragPageId));
					float newDeltaY = MathUtils.absFloat(pageObj.targetY - TouchTracker.getPointY(inHandler.dragPageId));
					float newDist = (newDeltaX * newDeltaX) + (newDeltaY * newDeltaY);
					if((newDist > (Bootstrap.defaultSize() * Bootstrap.defaultSize()))||
					   (pageObj.dismissed))
					{
						inHandler.dragPageId = -1;
					}
					PageRegistry.removePage(pageObj);
				}
			}
			
			// Changed page state
			if(inHandler.dragPageId != -1)
			{
				inElement.setState(3);
			}
			else if(inHandler.currentPageId != -1)
			{
				inElement.setState(2);
			}
			else if(inHandler.enterPageId != -1)
			{
				inElement.setState(1);
			}
			else
			{
				inElement.setState(0);
			}
			
			if(
				(inHandler.enterPageId != -1)||
				(inHandler.dragPageId != -1)||
				(inHandler.currentPageId != -1)
			)
			{
				if(inElement.acceptsFocus())
				{
					// pageChanged is never cleared here, only by reset().
					inHandler.pageChanged = true;
				}
				inElement.applyEventScripts(inHandler);
			}
		}
	}
	
	/**
	 * Does nothing.
	 */
	public static void onCreate()
	{
	}
	
	/**
	 * Create a new page swipe handler.
	 */
	public static PageSwipeHandler create()
	{
		return (new PageSwipeHandler()).setup();
	}
	
	/**
	 * Instance setup.
	 */
	public final PageSwipeHandler setup()
	{
		return this;
	}
	
	/**
	 * Find a page by page ID.
	 * @param inId the page ID
	 * @return the page, or null
	 */
	public final PageEntry findPage(int inId)
	{
		for(int i = 0; i < this.pages.getSize(); i++)
		{
			PageEntry pageObj = this.pages.get(i);
			if(pageObj.pageId == inId)
			{
				return pageObj;
			}
		}
		return null;
	}
	
	/**
	 * Mark a page as dismissed.
	 * @param inId the page ID
	 */
	public final void markDismissed(int inId)
	{
		for(int i = 0; i < this.pages.getSize(); i++)
		{
			if(this.pages.get(i).pageId == inId)
			{
				this.pages.get(i).dismissed = true;
			}
		}
	}
	
	/**
	 * Check if an existing page is still visible.
	 * @param inId the page ID
	 */
	public final boolean isPageVisible(int inId)
	{
		// An unknown id counts as visible.
		for(int i = 0; i < this.pages.getSize(); i++)
		{
			if(this.pages.get(i).pageId == inId)
			{
				return !this.pages.get(i).dismissed;
			}
		}
		return true;
	}
	
	/**
	 * Reset stateful data.
	 */
	public final void reset()
	{
		// pages, previousPageId and hitPageId are left as they are.
		this.enterPageId = -1;
		this.dragPageId = -1;
		this.currentPageId = -1;
		this.touchLocked = false;
		this.pageChanged = false;
	}
	
	/**
	 * Invoke to prevent the current page from scrolling any further
	 * via user touch.
	 */
	public final void lockTouch()
	{
		// Stays set until reset(). Meanwhile handleSwipe only clears the output ids and returns.
		this.touchLocked = true;
	}
	
}
