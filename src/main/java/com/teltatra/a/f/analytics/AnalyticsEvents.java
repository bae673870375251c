/*
 * Holds the event-name strings in a static array that initEvents fills. Scenes read it by
 * position, so initEvents must run before any lookup.
 */
package com.teltatra.a.f.analytics;

public class AnalyticsEvents
{
	public static String[] eventNames;
	
	
	public static void initEvents() {
		// Order matters: ReplayScene reads index 0 and StoreScene reads index 17.
		AnalyticsEvents.eventNames = new String[] { "Game.Started", "Game.LevelUp", "Building.Placed", "Building.Complete", "Building.Complete.Type", "Building.Complete.Size", "Building.Complete.Theme", "Building.Construction.Skipped", "Building.Recording.Skipped", "Building.Coins.Collected", "Building.Pop.Collected", "MovieSetEdit.Begin", "MovieSetItem.Buy", "Person.Coins.Collected", "Person.Pop.Collected", "Social.Facebook.Login", "Social.MSP.Login", "Social.Friend.Visited", "Social.Friend.Coins.Collected", "MovieSet.LevelUp", "Game.AreaExpanded" };
	}
}
