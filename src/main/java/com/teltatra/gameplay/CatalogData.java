/*
 * Holds the game's catalog tables as static fields and republishes them into named
 * UserDataRegistry lists. Setters store the lists they receive. setBuildings also builds the
 * building definitions, links predecessors and registers them with QuestManager alongside a fixed
 * five-entry currency list. The lookups and XP helpers read these fields and need the matching
 * setter to have run, since clear() nulls every one of them. Each publish method refills its UI
 * lists between suppress() and unsuppress(0).
 */
package com.teltatra.gameplay;

import com.teltatra.collections.AdapterList;
import com.teltatra.app.collections.BuildingStateArray;
import com.teltatra.collections.ConditionSetList;
import com.teltatra.collections.BuildingRecordList;
import com.teltatra.collections.ExtentList;
import com.teltatra.app.collections.ItemDetailsArray;
import com.teltatra.collections.LinkList;
import com.teltatra.collections.OptionList;
import com.teltatra.collections.PointList;
import com.teltatra.collections.PrimaryArrayList;
import com.teltatra.collections.SlotList;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.QuestDefList;
import com.teltatra.collections.VertexList;
import com.teltatra.collections.ZoneList;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.math.SortUtil;
import com.teltatra.net.reply.BuildingState;
import com.teltatra.net.reply.FlagSet;
import com.teltatra.net.reply.ItemDetails;
import com.teltatra.net.reply.Mission;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.rl.records.MovieSetItem;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.units.UnitStats;
import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.app.quests.ConditionSet;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.ui.ActionGroup;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class CatalogData {
   public static AdapterList bundles;
   public static ZoneList items;
   public static PrimaryArrayList buildings;
   public static OptionList themes;
   public static PointList levels;
   /**
    * Set only by setIapItems, which also refills the IAPSoftCurrencyItems list from it.
    */
   public static LinkList iapItems;
   public static SlotList xpLevels;
   public static ExtentList extras;
   public static VertexList quests;


   /**
    * Replaces buildings with a new list. Each record becomes one UnitStats, added both to the
    * quest-definition list for QuestManager and to buildings, so both lists share the same order.
    */
   public static void setBuildings(BuildingRecordList definitions) {
      // Currency ids 0 to 4 match each entry's position in the list, with Coins first. Every
      // UnitStats is created against this list.
      ConditionSetList currencies = ConditionSetList.create();
      ConditionSet coins = ConditionSet.create();
      coins.id = 0;
      coins.name = "Coins";
      currencies.add(coins);
      ConditionSet diamonds = ConditionSet.create();
      diamonds.id = 1;
      diamonds.name = "Diamonds";
      currencies.add(diamonds);
      ConditionSet fame = ConditionSet.create();
      fame.id = 2;
      fame.name = "Fame";
      currencies.add(fame);
      ConditionSet mspCoins = ConditionSet.create();
      mspCoins.id = 3;
      mspCoins.name = "MSPCoins";
      currencies.add(mspCoins);
      ConditionSet mspFame = ConditionSet.create();
      mspFame.id = 4;
      mspFame.name = "MSPFame";
      currencies.add(mspFame);
      QuestDefList units = QuestDefList.create();
      buildings = PrimaryArrayList.create();

      for(int i = 0; i < definitions.size(); ++i) {
         UnitStats stats = UnitStats.create(definitions.get(i), currencies);
         units.add(stats);
         buildings.add(stats);
      }

      // link each building's predecessor to it
      for(int i = 0; i < buildings.getSize(); ++i) {
         // getNextType is the predecessor's index into buildings, with -1 for none. Linking runs only after
         // every building is added, because a predecessor may sit at a later index.
         if(buildings.get(i).getNextType() != -1) {
            buildings.get(buildings.get(i).getNextType()).selectedIndex = buildings.get(i).id;
         }
      }

      // Registration follows the linking, so QuestManager sees selectedIndex already set.
      QuestManager.initialize(XpTracker.create(), currencies, units);
      QuestManager.advanceTime(CommandQueue.getTime());
   }

   /**
    * Linear scan on mspId that returns the first match. It returns null when nothing matches or
    * items is empty; items must be set first.
    */
   public static MovieSetItem findItem(int id) {
      for(int i = 0; i < items.size(); ++i) {
         if(items.get(i).mspId == id) {
            return items.get(i);
         }
      }

      return null;
   }

   /**
    * Collects the display info of each building whose getTier equals theme, in buildings order. A
    * theme with no buildings gives an empty array.
    */
   public static BuildingState[] getBuildingsForTheme(int theme) {
      BuildingStateArray result = BuildingStateArray.create();

      for(int i = 0; i < buildings.getSize(); ++i) {
         if(buildings.get(i).getTier() == theme) {
            result.add(buildings.get(i).getDisplayInfo());
         }
      }

      return result.toArray();
   }

   /**
    * An item with no unlock building ids is always kept. Any other item is kept once one of its
    * non -1 ids names a building whose matchesSubtype(level) holds. Example: unlockBuildingIds
    * {-1, 4} is kept when buildings.get(4) matches level. The kept items are sorted, then their
    * item caches are returned.
    */
   public static ItemDetails[] getItemsForLevel(int level) {
      ZoneList itemsForLevel = ZoneList.create();
      ItemDetailsArray output = ItemDetailsArray.create();

      int descriptions;
      for(descriptions = 0; descriptions < items.size(); ++descriptions) {
         MovieSetItem catalog = items.get(descriptions);
         // populateFields runs for every item, including items that are not kept.
         catalog.getItemCache().populateFields();
         if(catalog.unlockBuildingIds.length != 0) {
            for(int i = 0; i < catalog.unlockBuildingIds.length; ++i) {
               int id = catalog.unlockBuildingIds[i];
               // The id is used directly as an index into buildings.
               if(id != -1 && buildings.get(id).matchesSubtype(level)) {
                  itemsForLevel.add(catalog);
                  // break stops an item from being added twice when several of its ids match.
                  break;
               }
            }
         } else {
            itemsForLevel.add(catalog);
         }
      }

      ZoneList sorted = SortUtil.partitionSort(itemsForLevel);

      for(descriptions = 0; descriptions < sorted.size(); ++descriptions) {
         output.add(sorted.get(descriptions).getItemCache());
      }

      return output.toArray();
   }

   public static void setBundles(AdapterList catalog) {
      bundles = catalog;
   }

   public static void setItems(ZoneList catalog) {
      items = catalog;
   }

   public static void setThemes(OptionList catalog) {
      themes = catalog;
   }

   public static void setLevels(PointList catalog) {
      levels = catalog;
   }

   public static void setXpLevels(SlotList catalog) {
      xpLevels = catalog;
   }

   /**
    * Scans from the last entry down and returns the first level whose expRequired is at most xp.
    * Example: expRequired {0, 100, 250} with xp 120 gives index 1's mspId. Returns 0 when xp is
    * below every entry.
    */
   public static int levelForXp(int xp) {
      // The first hit from the top is the highest level reached only if expRequired rises with the
      // index.
      for(int i = xpLevels.size() - 1; i >= 0; --i) {
         if(xp >= xpLevels.get(i).expRequired) {
            return xpLevels.get(i).mspId;
         }
      }

      return 0;
   }

   /**
    * Until the setters run again, the lookup and publish methods have null tables to read.
    */
   public static void clear() {
      bundles = null;
      items = null;
      buildings = null;
      themes = null;
      levels = null;
      iapItems = null;
      xpLevels = null;
      extras = null;
      quests = null;
   }

   /**
    * Repopulates every IAP item's descriptor fields; iapItems must have been set.
    */
   public static void resetIapItems() {
      for(int i = 0; i < iapItems.size(); ++i) {
         iapItems.get(i).getDescriptor().populateFields();
      }

   }

   /**
    * Keeps catalog and rebuilds the IAPSoftCurrencyItems list with one HUD entry per item, in
    * catalog order.
    */
   public static void setIapItems(LinkList catalog) {
      iapItems = catalog;
      ActionGroup list = UserDataRegistry.getList("IAPSoftCurrencyItems");
      list.suppress();
      list.clear();

      for(int i = 0; i < iapItems.size(); ++i) {
         list.addAction(HudFactory.create(iapItems.get(i).getDescriptor()));
      }

      list.unsuppress(0);
   }

   /**
    * Refreshes every building's display info and keeps only the buildings whose isFlying holds.
    * After sorting, it sends them by getKind to one of three lists: 0 to movie sets, 2 to deco,
    * and any other kind to buildings.
    */
   public static void publishPlaceables() {
      PrimaryArrayList adjusted = PrimaryArrayList.create();

      int list;
      for(list = 0; list < buildings.getSize(); ++list) {
         // computeFromSource runs for every building, including those that are not kept.
         buildings.get(list).getDisplayInfo().computeFromSource();
         if(buildings.get(list).isFlying()) {
            adjusted.add(buildings.get(list));
         }
      }

      adjusted = SortUtil.partitionSort(adjusted);
      ActionGroup buildingList = UserDataRegistry.getList("PlaceableBuildings");
      ActionGroup ms = UserDataRegistry.getList("PlaceableMovieSets");
      ActionGroup deco = UserDataRegistry.getList("PlaceableDeco");
      // All three lists are suppressed and cleared before any of them is filled. They are
      // unsuppressed only after the loop.
      buildingList.suppress();
      ms.suppress();
      deco.suppress();
      buildingList.clear();
      ms.clear();
      deco.clear();

      for(list = 0; list < adjusted.getSize(); ++list) {
         UnitStats us = adjusted.get(list);
         switch(us.getKind()) {
         case 0:
            ms.addAction(HudFactory.create(us.getDisplayInfo()));
            break;
         case 2:
            deco.addAction(HudFactory.create(us.getDisplayInfo()));
            break;
         default:
            buildingList.addAction(HudFactory.create(us.getDisplayInfo()));
         }
      }

      buildingList.unsuppress(0);
      deco.unsuppress(0);
      ms.unsuppress(0);
   }

   /**
    * Does nothing while MovieSetManager.screen is null. It builds one Mission per category index
    * from ThemeData's parallel arrays, so ThemeData.init must have run and those arrays need equal
    * length. The name is "Theme" plus the index, for example Theme1.
    */
   public static void publishThemes() {
      if(MovieSetManager.screen != null) {
         ActionGroup missionGroup = UserDataRegistry.getList("ThemeCategories");
         missionGroup.suppress();
         missionGroup.clear();

         for(int i = 0; i < ThemeData.categoryIds.length; ++i) {
            // The fifth argument is true only when FlagSet.hasFlag(10) holds and i is above 0, so
            // category 0 always gets false.
            Mission m = Mission.createMission(ThemeData.categoryIds[i], null, StringTable.lookup(ThemeData.categoryNames[i]), StringUtils.concatNonEmpty("Theme", IntegerUtils.integerToString(i)), FlagSet.hasFlag(10) && i > 0, ThemeData.categoryFlags[i]);
            // Each category's items come from getItemsForLevel, with the category index used as
            // the level.
            m.missionItems = getItemsForLevel(i);
            missionGroup.addAction(HudFactory.create(m));
         }

         missionGroup.unsuppress(0);
      }
   }

   /**
    * Returns the XP span of the current level. Example: expRequired {0, 100, 250} at level 2
    * gives 250 - 100 = 150. Past the table's end levelMax is 0, so the result is floored at 0.
    */
   public static int remainingXp() {
      int prevMax = previousLevelXp();
      int levelMax = CommandQueue.currentActor.level < xpLevels.size()?xpLevels.get(CommandQueue.currentActor.level).expRequired:0;
      return MathUtils.maxInt(levelMax - prevMax, 0);
   }

   /**
    * Example: with expRequired {0, 100, 250} at level 2, this gives 100. Level 0 gives 0 without
    * reading the table.
    */
   public static int previousLevelXp() {
      return CommandQueue.currentActor.level > 0?xpLevels.get(CommandQueue.currentActor.level - 1).expRequired:0;
   }

   /**
    * Returns the last entry's expRequired, so xpLevels must be set and non-empty.
    */
   public static int maxXp() {
      return xpLevels.get(xpLevels.size() - 1).expRequired;
   }
}
