/*
 * Keeps a player's balances and progress and applies gameplay changes to them: coins, diamonds
 * (published as Tickets), fame, MSP coins and fame, world size and lock flags. Each mutator
 * changes the fields first, then copies the new values into QuestGlobals.currentScene under fixed
 * keys, then calls getUpdater().loadFromSource(). After that it calls
 * CommandQueue.replaceWithoutTimer() when async is set, and always in setMspCurrency and
 * expandWorld. The fields are serialized like the other records: appendQuery and applyOptions use
 * MSP_ tags, and writeFields and readField use short ids with zero values omitted. level is not
 * serialized and is recomputed from fame by addFame and refreshCounters.
 */
package com.teltatra.rl.records;

import com.teltatra.analytics.StringTables;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.app.game.backend.cloud.sync.jobs.area.AreaManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.jobs.reward.RewardValues;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.math.EventLogger;
import com.teltatra.net.reply.RouteTable;
import com.teltatra.net.reply.StatsRecord;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class UserInfo extends PagedRequest {
   /**
    * Not part of any serialized form here; it is derived from fame through CatalogData.levelForXp
    * in addFame and refreshCounters.
    */
   public int    level;
   public int    coins;      // Game Coin balance
   public int    mspCoins;   // MSP Coin balance
   public int    diamonds;   // Diamonds in game
   public int    fame;       // Experience; determines the level
   public int    mspFame;    // MSPFame points
   public int    worldSize;  // grows by one per expansion, up to 5
   public int    lockFlags;
   public int    userInfo;

   /**
    * Null until the first getUpdater call, which creates it; go through that method rather than
    * this field.
    */
   public StatsRecord updater;

   public static UserInfoQuery query(int offset, int rows, int compileMask) {
      return UserInfoQuery.create(offset, rows, compileMask);
   }

   /**
    * Id 0 fails at once with a BoolIntResult; any other id goes to fetch with the RLUserInfo
    * element name.
    */
   public static Job deleteById(ServiceClient db, int id) {
      if (id == 0)
         return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
      return fetch(db, id, "RLUserInfo");
   }

   public static UserInfo create(int coins, int diamonds, int fame, int lockFlags, int mspCoins, int mspFame, int userInfo, int worldSize) {
      return new UserInfo().setValues(coins, diamonds, fame, lockFlags, mspCoins, mspFame, userInfo, worldSize);
   }

   public static UserInfo createEmpty()
   {
      return new UserInfo().reset();
   }


   /**
    * init() runs before the assignments, so it cannot undo them; level is not a parameter and
    * keeps its earlier value.
    */
   public final UserInfo setValues(int coins, int diamonds, int fame, int lockFlags, int mspCoins, int mspFame,
                             int userInfo, int worldSize) {
      init();
      this.coins = coins;
      this.diamonds = diamonds;
      this.fame = fame;
      this.lockFlags = lockFlags;
      this.mspCoins = mspCoins;
      this.mspFame = mspFame;
      this.userInfo = userInfo;
      this.worldSize = worldSize;
      return this;
   }

   @Override public Job buildCall(ServiceClient db) {
      return deleteById(db, count);
   }

   /**
    * Balances are reduced without consulting canAfford, so a balance can go below zero unless the
    * caller checked first; the scene values and the updater are then refreshed from the new
    * totals.
    */
   public final void spend(int coins,int ticketsSpent, boolean async)
   {
      this.coins -= coins;
      this.diamonds -= ticketsSpent;

      QuestGlobals.currentScene.setIntValue("Coins", this.coins, false);
      QuestGlobals.currentScene.setIntValue("Tickets", this.diamonds, false);
      getUpdater().loadFromSource();
      if (async)
         CommandQueue.replaceWithoutTimer();
   }

   public final void addFame(int fameAmount, boolean async)
   {
      int oldLevel = level;

      fame += fameAmount;
      // Fame is capped at CatalogData.maxXp() before the level is derived, so experience past the
      // cap is dropped.
      fame = MathUtils.minInt(fame, CatalogData.maxXp());
      level = CatalogData.levelForXp(fame);

      // Level up: grant the rewards listed for the new level
      if (oldLevel < level) {
         QuestGlobals.currentScene.setIntValue("Level", level, false);
         QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[1], level, false);

         // Rewards come from the final level only: a gain that jumps from level 3 to 5 grants the
         // level 5 rewards and none for level 4. The helper calls pass async false, so the queue
         // is touched once, at the end of this method.
         RewardValues bonus = computeLevelBonus(level);
         addCoins(bonus.firstValue, bonus.secondValue, false);
         // Bonus fame is added after the cap and after level was derived, so it does not change
         // level in this call.
         fame+= bonus.thirdValue;
         addMspCurrency(bonus.fourthValue, bonus.fifthValue, false);

         UserDataRegistry.addItem("LevelUp", RouteTable.create().load(bonus));

         LevelController.findById(107808542).refresh(false);
         LevelController.activateById(107808542);
         AmbientSoundController.getInstance().playSound(1149779237);

         EventLogger.logEvent(StringTables.stringTableJ, null, StringUtils.concatNonEmpty("Level ", IntegerUtils.integerToString(level)), 0);
      }

      getUpdater().loadFromSource();
      if (async)
         CommandQueue.replaceWithoutTimer();
   }

   /**
    * Sums every CatalogData.xpLevels entry whose mspId equals level, so duplicate entries add up
    * and a level with no entry gives all five values 0. The values are coins, diamonds, fame, MSP
    * coins and MSP fame, in the order addFame reads them.
    */
   public final RewardValues computeLevelBonus(int level)
   {
      RewardValues values = RewardValues.create(0, 0, 0, 0, 0);

      for (int i = 0; i < CatalogData.xpLevels.size(); i++) {
         LevelReward reward = CatalogData.xpLevels.get(i);
         if (reward.mspId == level) {
            values.firstValue += reward.payoutCoins;
            values.secondValue += reward.payoutDiamonds;
            values.thirdValue += reward.payoutFame;
            values.fourthValue += reward.payoutMspCoins;
            values.fifthValue += reward.payoutMspFame;
         }
      }

      return values;
   }

   /**
    * Counterpart of spend: adds both amounts, republishes Coins and Tickets, and refreshes the
    * updater; negative amounts are applied as given.
    */
   public final void addCoins(int coins, int ticketsAdded, boolean async)
   {
      this.coins += coins;
      this.diamonds += ticketsAdded;
      QuestGlobals.currentScene.setIntValue("Coins", this.coins, false);
      QuestGlobals.currentScene.setIntValue("Tickets", this.diamonds, false);
      getUpdater().loadFromSource();
      if (async)
         CommandQueue.replaceWithoutTimer();
   }

   public final void addMspCurrency(int mspCoins, int mspFame, boolean async)
   {
      this.mspCoins += mspCoins;
      this.mspFame += mspFame;
      QuestGlobals.currentScene.setIntValue("MSPCoins", this.mspCoins, false);
      QuestGlobals.currentScene.setIntValue("MSPFame", this.mspFame, false);
      getUpdater().loadFromSource();
      if (async)
         CommandQueue.replaceWithoutTimer();

   }

   /**
    * Sets rather than adds the MSP balances and, unlike addMspCurrency, always calls
    * setActorStat(0x1) and replaceWithoutTimer.
    */
   public final void setMspCurrency(int mspCoins, int mspFame)
   {
       this.mspCoins = mspCoins;
       this.mspFame = mspFame;
       QuestGlobals.currentScene.setIntValue("MSPCoins", this.mspCoins, false);
       QuestGlobals.currentScene.setIntValue("MSPFame", this.mspFame, false);
       CommandQueue.setActorStat(0x1);
       getUpdater().loadFromSource();
       CommandQueue.replaceWithoutTimer();
   }


   @Override
   public void appendQuery(CharBuffer sb) {
      // All eight values are written even when 0, unlike writeFields, which skips zeros; each tag
      // must match the one applyOptions reads.
      sb.append("<RLUserInfo>");
      sb.append("<MSP_Coins>");
      sb.append(ValueConverter.intToString(coins));
      sb.append("</MSP_Coins>");
      sb.append("<MSP_Diamonds>");
      sb.append(ValueConverter.intToString(diamonds));
      sb.append("</MSP_Diamonds>");
      sb.append("<MSP_Fame>");
      sb.append(ValueConverter.intToString(fame));
      sb.append("</MSP_Fame>");
      sb.append("<MSP_LockFlags>");
      sb.append(ValueConverter.intToString(lockFlags));
      sb.append("</MSP_LockFlags>");
      sb.append("<MSP_MSPCoins>");
      sb.append(ValueConverter.intToString(mspCoins));
      sb.append("</MSP_MSPCoins>");
      sb.append("<MSP_MSPFame>");
      sb.append(ValueConverter.intToString(mspFame));
      sb.append("</MSP_MSPFame>");
      sb.append("<MSP_UserInfo>");
      sb.append(ValueConverter.intToString(userInfo));
      sb.append("</MSP_UserInfo>");
      sb.append("<MSP_WorldSize>");
      sb.append(ValueConverter.intToString(worldSize));
      sb.append("</MSP_WorldSize>");
      if(count != 0) {
         sb.append("<RecordId>");
         sb.append(ValueConverter.intToString(count));
         sb.append("</RecordId>");
      }

      if(offset != 0) {
         sb.append("<CreatorId>");
         sb.append(ValueConverter.intToString(offset));
         sb.append("</CreatorId>");
      }

      sb.append("</RLUserInfo>");
   }

   @Override
   public void readField(Reader in, short fieldId) {
      // Each case must use the id writeFields writes for the same field; coins, for example, is
      // -15984 on both sides.
      switch(fieldId) {
      case 15899:
         diamonds = in.readInt();
         break;
      case -15984:
         coins = in.readInt();
         break;
      case -6926:
         fame = in.readInt();
         break;
      case 14693:
         mspCoins = in.readInt();
         break;
      case -22357:
         mspFame = in.readInt();
         break;
      case -23128:
         worldSize = in.readInt();
         break;
      case 9851:
         lockFlags = in.readInt();
         break;
      case -5708:
         userInfo = in.readInt();
         break;
      default:
         super.readField(in, fieldId);
      }

   }

   // Record type id, field count, then the non-empty fields
   @Override
   public void writeTo(Writer out) {
      out.writeInt(-1880876655);
      out.writeInt(fieldCount());
      writeFields(out);
   }

   @Override
   public void writeFields(Writer out) {
      // A zero value leaves no entry, so it reads back as 0 only into a record that was reset
      // first. fieldCount repeats each test below, so adding a field means changing both methods.
      super.writeFields(out);
      if(coins != 0) {
         out.writeShort((short)-15984);
         out.writeInt(coins);
      }

      if(diamonds != 0) {
         out.writeShort((short)15899);
         out.writeInt(diamonds);
      }

      if(fame != 0) {
         out.writeShort((short)-6926);
         out.writeInt(fame);
      }

      if(lockFlags != 0) {
         out.writeShort((short)9851);
         out.writeInt(lockFlags);
      }

      if(mspCoins != 0) {
         out.writeShort((short)14693);
         out.writeInt(mspCoins);
      }

      if(mspFame != 0) {
         out.writeShort((short)-22357);
         out.writeInt(mspFame);
      }

      if(userInfo != 0) {
         out.writeShort((short)-5708);
         out.writeInt(userInfo);
      }

      if(worldSize != 0) {
         out.writeShort((short)-23128);
         out.writeInt(worldSize);
      }

   }

   @Override
   public void applyOptions(SimpleXmlParser xml) {
      // Unknown tags are skipped, and tags absent from the XML leave their fields unchanged.
      while(xml.nextTag()) {
         String tag = xml.getName();
         if(tag.equals("MSP_Coins")) {
            coins = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_Diamonds")) {
            diamonds = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_Fame")) {
            fame = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_LockFlags")) {
            lockFlags = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_MSPCoins")) {
            mspCoins = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_MSPFame")) {
            mspFame = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_UserInfo")) {
            userInfo = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("MSP_WorldSize")) {
            worldSize = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("RecordId")) {
            count = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("CreatorId")) {
            offset = ValueConverter.parseInt(xml.getText(0));
         }
      }

   }

   @Override
   public int fieldCount() {
      // The local count hides the inherited count field, so this tallies entries and leaves the
      // record id alone. With coins 50, fame 10 and the rest 0, it returns the superclass count
      // plus 2.
      int count = super.fieldCount();
      if(this.coins != 0) {
         ++count;
      }

      if(this.diamonds != 0) {
         ++count;
      }

      if(this.fame != 0) {
         ++count;
      }

      if(this.lockFlags != 0) {
         ++count;
      }

      if(this.mspCoins != 0) {
         ++count;
      }

      if(this.mspFame != 0) {
         ++count;
      }

      if(this.userInfo != 0) {
         ++count;
      }

      if(this.worldSize != 0) {
         ++count;
      }

      return count;
   }


   /**
    * level and updater are not cleared here; refreshCounters recomputes level from the new fame.
    */
   public final UserInfo reset()
   {
      init();
      coins = 0;
      diamonds = 0;
      fame = 0;
      lockFlags = 0;
      mspCoins = 0;
      mspFame = 0;
      userInfo = 0;
      worldSize = 0;

      return this;
   }

   /**
    * Builds the StatsRecord from this object on first use and returns the same one afterwards, so
    * every mutator reloads one shared updater.
    */
   public final StatsRecord getUpdater() {
      if(updater == null) {
         updater = StatsRecord.from(this);
      }
      return updater;
   }

   /**
    * The price comes from AreaManager.currentJob(). spend is called with async false because this
    * method calls replaceWithoutTimer itself after the updater reload. At worldSize 5 the price is
    * still charged but the size stays at 5, and loadLevel is called with 5 again.
    */
   public final void expandWorld()
   {
      AreaExpansion curJob = AreaManager.currentJob();
      spend(curJob.priceCoins, curJob.priceDiamonds, false);
      if (worldSize < 5)
          worldSize++;
      GameWorld.loadLevel(worldSize);

      getUpdater().loadFromSource();
      CommandQueue.setActorStat(0);
      CommandQueue .replaceWithoutTimer();

      // Sets the scene string stored under that analytics event name to empty.
      QuestGlobals.currentScene.setStringValue(AnalyticsEvents.eventNames[20], "", false);


   }

   /**
    * Recomputes level from fame and republishes every balance to the scene without changing any;
    * it neither reloads the updater nor touches the command queue.
    */
   public final void refreshCounters()
   {
      level = CatalogData.levelForXp(fame);

      QuestGlobals.currentScene.setIntValue("Coins", coins, false);
      QuestGlobals.currentScene.setIntValue("Tickets", diamonds, false);


      QuestGlobals.currentScene.setIntValue("Level", level, false);
      QuestGlobals.currentScene.setIntValue("MSPCoins", mspCoins, false);
      QuestGlobals.currentScene.setIntValue("MSPFame", mspFame, false);
      LevelController.lockList.loadFlags();

   }

   /**
    * Both balances must cover the cost, and equality is allowed: with 100 coins and 5 diamonds,
    * canAfford(100, 5) is true and canAfford(100, 6) is false.
    */
   public final boolean canAfford(int coins, int diamonds)
   {
	   return (coins <= this.coins && diamonds <= this.diamonds);
   }

   }
