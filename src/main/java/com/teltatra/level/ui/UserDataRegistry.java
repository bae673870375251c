/*
 * Keeps the UI's named data sources in ResourceCache. registerDefaults stores each single-record
 * action and each list group under a string key, and the other methods look those keys up to read
 * or replace their contents. registerDefaults must run first, as LevelController.start does,
 * because populateList, addItem and getList rely on the entries it stores.
 */
package com.teltatra.level.ui;

import com.teltatra.collections.Record;
import com.teltatra.auth.thirdparty.LookupTables;
import com.teltatra.net.reply.RewardItem;
import com.teltatra.a.f.b.a.c.hud.BuildingBinding;
import com.teltatra.a.f.b.a.c.hud.DialogAdapter;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.a.f.b.a.c.hud.HudTextProvider;
import com.teltatra.a.f.b.a.c.hud.ItemAdapter;
import com.teltatra.a.f.b.a.c.hud.LevelAchievedBinding;
import com.teltatra.a.f.b.a.c.hud.LockTextProvider;
import com.teltatra.a.f.b.a.c.hud.RewardTextProvider;
import com.teltatra.a.f.b.a.c.hud.SellableItemBinding;
import com.teltatra.a.f.b.a.c.hud.SettingsTextProvider;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.ResourceCache;

public class UserDataRegistry {

	/**
	 * Replaces the named group's contents with source's actions, in order; the group stays
	 * suppressed while it is cleared and refilled, and unsuppress(0) ends that.
	 */
	public static void populateList(String actionID, ActionGroup source) {
		
        ActionGroup list = ResourceCache.findActionGroup(actionID);
        list.suppress();
        list.clear();
        for(int i=0;i<source.size();i++){
        	list.addAction(source.getAction(i)); 
        }
        list.unsuppress(0);
        return;
    }

	/**
	 * Hands info to the named action's accepts; for example, LevelController passes its lock flags
	 * under "UIElementLocks".
	 */
	public static void addItem(String actionID, Record info) {
		ResourceCache.findAction(actionID).accepts(info);
    }
	
	public static ActionGroup getList(String actionID){
		return ResourceCache.findActionGroup(actionID);
	}
    
	public static void registerDefaults(){
        ResourceCache.putAction("UserInfo", HudTextProvider.ofDefault());
        ResourceCache.putAction("SelectedUnit", BuildingBinding.create());
        ResourceCache.putAction("SelectedUnitClass", ItemAdapter.create());
        ResourceCache.putAction("SelectedMovieSetItem", SellableItemBinding.create());
        ResourceCache.putActionGroup("PlaceableBuildings", ActionGroup.create());
        ResourceCache.putActionGroup("PlaceableMovieSets", ActionGroup.create());
        ResourceCache.putActionGroup("PlaceableDeco", ActionGroup.create());
        ResourceCache.putActionGroup("ThemeCategories", ActionGroup.create());
        ResourceCache.putActionGroup("FriendList", ActionGroup.create());
        ResourceCache.putAction("UIElementLocks", LockTextProvider.create());
        ResourceCache.putActionGroup("Quests", ActionGroup.create());
        ResourceCache.putActionGroup("InAppPurchaseItems", ActionGroup.create());
        ResourceCache.putActionGroup("IAPSoftCurrencyItems", ActionGroup.create());
        ResourceCache.putAction("LevelUp", LevelAchievedBinding.create());
        ResourceCache.putAction("ErrorMessage", DialogAdapter.create());
        ResourceCache.putAction("Settings", SettingsTextProvider.create());
        ResourceCache.putAction("OneTimeRewards", RewardTextProvider.create());
        // Server choices come from the parallel arrays LookupTables.names and LookupTables.ids, so
        // entry i pairs names[i] with ids[i]; ids must be at least as long as names, and the group
        // is suppressed while it is filled.
        ActionGroup list = ActionGroup.create();
        list.suppress();
        for(int i=0;i<LookupTables.names.length;i++){
			list.addAction(HudFactory.create(RewardItem.of(LookupTables.names[i], LookupTables.ids[i]))); 
        }
        list.unsuppress(0);
        ResourceCache.putActionGroup("MSPServerSelect",list); 
	}
}
