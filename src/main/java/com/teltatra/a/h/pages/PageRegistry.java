package com.teltatra.a.h.pages;

import com.teltatra.collections.DuodecenaryArrayList;
import com.teltatra.collections.QuattuordecenaryArrayList;

/**
 * Global registry of active pages keyed by pageId. init must run before addPage or removePage.
 */
public class PageRegistry
{
	///////////////////////////////
	// public class PageRegistry
	///////////////////////////////
	
	/**
	 * Add a page to the page registry, unless a page with the same ID
	 * is already registered.
	 * @param inObj The entry.
	 */
	public static void addPage(PageEntry inObj)
	{
		// An entry whose pageId is already present is ignored, and the first one registered stays.
		for(int i = 0; i < PageRegistry.pageList.getSize(); i++)
		{
			if(PageRegistry.pageList.get(i).pageId == inObj.pageId)
			{
				return;
			}
		}
		PageRegistry.pageList.add(inObj);
	}
	
	/**
	 * Remove all pages with the entry's ID from the registry.
	 * @param inObj The entry.
	 */
	public static void removePage(PageEntry inObj)
	{
		for(int i = 0; i < PageRegistry.pageList.getSize(); i++)
		{
			if(PageRegistry.pageList.get(i).pageId == inObj.pageId)
			{
				PageRegistry.pageList.removeAt(i);
				// Stepping back rechecks slot i, which now holds the element shifted down by
				// removeAt.
				i--;
			}
		}
	}
	
	/** Registry-enabled flag. */
	public static boolean enabled;
	/** Registry-locked flag. */
	public static boolean locked;
	
	/** Page index. */
	public static DuodecenaryArrayList pageIndex;
	
	/** Registered pages. */
	public static QuattuordecenaryArrayList pageList;
	
	/**
	 * Initialize global state.
	 */
	public static void init()
	{
		// Initialize the page registry, enabled and unlocked.
		PageRegistry.enabled = true;
		PageRegistry.locked = false;
		PageRegistry.pageIndex = DuodecenaryArrayList.create();
		PageRegistry.pageList = QuattuordecenaryArrayList.create();
	}
	
}
