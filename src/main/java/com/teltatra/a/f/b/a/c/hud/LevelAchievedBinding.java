/*
 * Feeds a RouteTable record to BaseProps' key lookups. "{LevelAchieved}" is answered from its
 * version field, and three list keys build child groups from its route and entry arrays. create
 * sets an empty table so lookups have data before accepts swaps in a real one. Other braced keys
 * go to BaseProps.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.RouteTable;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class LevelAchievedBinding extends BaseProps
{
	static public LevelAchievedBinding create()
	{
		return new LevelAchievedBinding().initialize();
	}
	
	public RouteTable levelAchieved ;
	
	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		// "{LevelAchieved}" returns version as text; unbraced keys return unchanged, and other
		// braced keys go to BaseProps.
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{LevelAchieved}"))
				key = ValueConverter.intToString(getLevelAchieved());
			else
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// Returns version for "{LevelAchieved}" and 0 for any unbraced key.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' 
			? key.equals("{LevelAchieved}") ? getLevelAchieved()
			: super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	@Override public boolean accepts(Record record) {
		if (record instanceof RouteTable)
		{
			this.levelAchieved = (RouteTable)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		// No flag keys are defined here, so every braced key is answered by BaseProps and unbraced
		// keys give false.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		ActionGroup children ;
		// Each list key builds a new group per call, sized from the array it walks. "{Rewards}"
		// uses primaryRoutes and "{MSPRewards}" uses backupRoutes, both through ItemTextProvider,
		// with additions placed between suppress() and unsuppress(0).
		if (key.equals("{Rewards}"))
		{
			children = ActionGroup.createSized(levelAchieved.primaryRoutes.length);
			children.suppress();
			for (int i0 = 0; i0 < levelAchieved.primaryRoutes.length; i0++)
				children.addAction(ItemTextProvider.create(levelAchieved.primaryRoutes[i0]));
			children.unsuppress(0);
		}
		else if (key.equals("{UnlockedBuildings}"))
		{
			// Unlike the route lists, entries are wrapped with ItemAdapter.of rather than
			// ItemTextProvider.
			children = ActionGroup.createSized(levelAchieved.entries.length);
			children.suppress();
			for (int i0 = 0; i0 < levelAchieved.entries.length; i0++)
				children.addAction(ItemAdapter.of(levelAchieved.entries[i0]));
			children.unsuppress(0);
		}
		else if (key.equals("{MSPRewards}"))
		{
			children = ActionGroup.createSized(levelAchieved.backupRoutes.length);
			children.suppress();
			for (int i0 = 0; i0 < levelAchieved.backupRoutes.length; i0++)
				children.addAction(ItemTextProvider.create(levelAchieved.backupRoutes[i0]));
			children.unsuppress(0);
		}
		else
			children = super.findChild(key);
		return children;
	}
	
	public final int getLevelAchieved() {
		return levelAchieved.version;
	}
	
	public final LevelAchievedBinding initialize() {
		self();
		// Gives the binding a fresh RouteTable after self(), so version and the arrays walked by
		// findChild come from that table until accepts replaces it.
		this.levelAchieved = RouteTable.create();
		return this;
	}
}
