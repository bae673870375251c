/*
 * Builds the friend list for the FriendList UI from two inputs: profiles in friendSource and
 * server records in friendRecords, matched by name. Each profile becomes a ChannelConfig, and its
 * size field receives the matched record's friendId. Entries with no match keep 0 and are dropped.
 * Visit state per friend lives in friendStates, keyed by friendCreatorId. refreshStates zeroes the
 * action count once a day has passed and leaves a friend enabled only while fewer than 5 actions
 * are done.
 */
package com.teltatra.gameplay;

import com.teltatra.app.collections.ChannelConfigArray;
import com.teltatra.collections.FriendVisitsRecordList;
import com.teltatra.collections.ItemList;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.math.TimeFormat;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.rl.records.FriendVisitsRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.itemservice.FriendRecord;
import com.teltatra.facebook.FacebookProfile;
import com.teltatra.ui.ActionGroup;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class FriendManager {
   public static ChannelConfigArray friends;
   public static ItemList friendSource;
   public static FriendRecord[] friendRecords;
   public static FriendVisitsRecordList friendStates;
   public static int friendCounter;


   /**
    * Returns the first friend whose label equals identifier, or null when there is none. friends
    * must be non-null.
    */
   public static ChannelConfig findByName(String identifier) {
      for(int i = 0; i < friends.getSize(); ++i) {
         if(StringUtils.stringEquals(friends.get(i).label, identifier)) {
            return friends.get(i);
         }
      }

      return null;
   }

   /**
    * The start-up step (Initializer): an empty friends list, so refreshStates can look states up
    * before load() has built one (no social network session).
    */
   public static void reset() {
      friends = ChannelConfigArray.create();
   }

   public static void setFriendSource(ItemList list) {
      friendSource = list;
   }

   /**
    * Matches on the size field, which load fills with the record's friendId.
    */
   public static ChannelConfig findById(int identifier) {
      for(int i = 0; i < friends.getSize(); ++i) {
         if(friends.get(i).size == identifier) {
            return friends.get(i);
         }
      }

      return null;
   }

   /**
    * Returns the existing state for identifier. Otherwise it appends a new state and registers it
    * with CommandQueue.createFriendVisit, so repeated calls for one id create it only once.
    * friendStates must be set first.
    */
   public static FriendVisitsRecord getOrCreateState(int identifier) {
      for(int i = 0; i < friendStates.size(); ++i) {
         if(friendStates.get(i).friendCreatorId == identifier) {
            return friendStates.get(i);
         }
      }

      FriendVisitsRecord state1 = FriendVisitsRecord.createWithValues(0, 0, identifier);
      friendStates.add(state1);
      CommandQueue.createFriendVisit(state1);
      return state1;
   }

   public static void refreshStates() {
      if(friendStates != null) {
         for(int user = 0; user < friendStates.size(); ++user) {
            // actions reset once a day has passed since the last one
            if(TimeFormat.daysBetween(friendStates.get(user).friendActionsLast, (int)CommandQueue.getTime()) > 0) {
               friendStates.get(user).friendActionsDone = 0;
            }

            ChannelConfig ch = findById(friendStates.get(user).friendCreatorId);
            if(ch != null) {
               // Example: 4 actions done leaves the friend enabled, and 5 disables it until a
               // later day resets the count.
               ch.enabled = friendStates.get(user).friendActionsDone < 5;
            }
         }
      }

   }

   /**
    * Returns 0 unless gameOver is set and no restart is pending. Otherwise it returns 5 minus the
    * actions done for the selected friend, creating that friend's state if it is absent.
    */
   public static int remainingSlots() {
      if(!GameMain.gameOver) return 0;
      if(GameMain.restartPending) return 0;
      FriendVisitsRecord visit = getOrCreateState(CommandQueue.selectedId);
      return 5 - visit.friendActionsDone;
   }

   /**
    * refreshStates runs at once, so enabled flags follow the new records.
    */
   public static void setFriendStates(FriendVisitsRecordList records) {
      friendStates = records;
      refreshStates();
   }

   public static void setFriendRecords(FriendRecord[] records) {
      friendRecords = records;
   }

   /**
    * Runs only when at least one input is present. A missing input becomes an empty list or array,
    * so matching still works.
    */
   public static void load() {
      if(friendSource != null || friendRecords != null) {
         if(friendSource == null) {
            friendSource = ItemList.create();
         }

         if(friendRecords == null) {
            friendRecords = new FriendRecord[0];
         }

         // Each load discards the previous list and sets friendCounter back to 0.
         friends = ChannelConfigArray.create();
         friendCounter = 0;

         for(int record = 0; record < friendSource.getSize(); ++record) {
            FacebookProfile profile = friendSource.get(record);
            ChannelConfig entry = ChannelConfig.fromParams(profile.name, 0, -1052819516, profile.userId, true, 0);
            entry.bind(StringUtils.concatNonEmpty(profile.getPictureUrl(), "?type=normal"));
            friends.add(entry);
         }

         for(int record = 0; record < friendRecords.length; ++record) {
            // When several records share a name, the last record's friendId wins.
            ChannelConfig entry = findByName(friendRecords[record].identifier);
            if(entry != null) {
               entry.size = friendRecords[record].friendId;
            }
         }

         // drop friends without a matching record
         for(int record = 0; record < friends.getSize(); ++record) {
            if(friends.get(record).size == 0) {
               // Decrementing record after removeAt re-checks the index that the next entry
               // shifted into.
               friends.removeAt(record);
               --record;
            }
         }

         // States are refreshed only after the list is final, so the enabled flags reach the kept
         // entries.
         refreshStates();
         LevelController.lockList.loadFlags();
         ActionGroup list = ActionGroup.create();
         list.suppress();

         for(int i = 0; i < friends.getSize(); ++i) {
            list.addAction(HudFactory.createFor(friends.get(i)));
         }

         list.unsuppress(0);
         UserDataRegistry.populateList("FriendList", list);
      }

   }

   /**
    * Returns 0 while friends is null.
    */
   public static int count() {
      return friends != null?friends.getSize():0;
   }
}
