/*
 * Wraps a catalog BuildingRecord as a quest definition, deriving reward steps from its payouts and
 * exposing its fields through getters. It also computes levels from the record's progression table
 * and compares units by tier and price. init must run before any getter, since every getter reads
 * data. Display info is built on first request and cached.
 */
package com.teltatra.game.units;

import com.teltatra.collections.IntList;
import com.teltatra.collections.ConditionSetList;
import com.teltatra.math.DisplayScale;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rl.records.BuildingRecord;
import com.teltatra.net.reply.BuildingState;
import com.teltatra.app.quests.QuestDef;
import com.teltatra.rfnative.rflib.MathUtils;

public class UnitStats extends QuestDef {
  public int selectedIndex;
  public BuildingRecord data;
  public BuildingState unitStats;

  public UnitStats () {}

  public static UnitStats create (BuildingRecord catalogEntry, ConditionSetList resources) {
    UnitStats unitStats = new UnitStats();

    unitStats.init(catalogEntry, resources);

    return unitStats;
  }

  public final UnitStats init (BuildingRecord catalogEntry, ConditionSetList resources) {
    withFullCompletion();

    this.data = catalogEntry;

    this.id = catalogEntry.itemId;
    this.duration = catalogEntry.payoutTime;

    // stepConditions and stepAmounts are built as parallel arrays in coin, diamond, fame order,
    // skipping any payout of zero or less; coins 50, diamonds 0, fame 10 give resources 0 and 2
    // with amounts 50 and 10.
    ConditionSetList dropbox = ConditionSetList.create();

    IntList rewards = IntList.create();

    if (catalogEntry.payoutCoins > 0) {
      // resources must hold an entry at index 0, 1 or 2 for each payout that is positive.
      dropbox.add(resources.get(0));

      rewards.add(catalogEntry.payoutCoins);
    }

    if (catalogEntry.payoutDiamonds > 0) {
      dropbox.add(resources.get(1));

      rewards.add(catalogEntry.payoutDiamonds);
    }

    if (catalogEntry.payoutFame > 0) {
      dropbox.add(resources.get(2));

      rewards.add(catalogEntry.payoutFame);
    }

    this.stepConditions = dropbox.toArray();
    this.stepAmounts = rewards.toArray();

    this.selectedIndex = -1;
    this.startDelay = catalogEntry.buildDeltaTime;

    return this;
  }

  public final boolean matchesType (int buildingType) {
    // An argument of -1 matches every kind.
    return (buildingType == -1) || (buildingType == getKind());
  }

  public final int getKind () {
    return this.data.buildingType;
  }

  public final boolean matchesSubtype (int subType) {
    // Here -1 is checked on this unit's own subkind, so a unit with subkind -1 matches any
    // argument.
    return (getSubKind() == -1) || (subType == getSubKind());
  }

  public final int getSubKind () {
    return this.data.buildingTheme;
  }

  public final int getLevelForExp (int exp) {
    // Scans thresholds from the highest down and returns one more than the index of the first one
    // reached; with progression [10, 30, 60], exp 40 gives 2 and exp 5 gives 0.
    for (int i = this.data.progression.length - 1; i >= 0; i--) {
      if (exp >= this.data.progression[i]) {
        return i + 1;
      }
    }

    return 0;
  }

  /**
   * Gives the fraction of the way through the current level: with [10, 30, 60], exp 40 gives
   * (40-30)/(60-30) = 0.33, exp 5 gives 5/10 = 0.5, and exp 60 or more gives 0 because no next
   * threshold exists. An empty table throws on progression[0].
   */
  public final float getLevelProgress (int exp) {
    int level = getLevelForExp(exp);

    if (level > 0) {
      exp -= this.data.progression[(level - 1)];
    }

    int progress = 0;

    if (level == 0) {
      progress = this.data.progression[level];
    } else if (level < this.data.progression.length) {
      progress = this.data.progression[level] - this.data.progression[(level - 1)];
    }

    return progress > 0 ? (float) exp / progress : 0.0F;
  }

  public final float getMultiplier (int level) {
    // level is 1-based: a modifier of 25 at that index gives 1.25, and level 0 would index -1 and
    // throw.
    return 1.0F + this.data.progressionModifier[(level - 1)] / 100.0F;
  }

  public final int compareUnits (UnitStats other) {
    // Tier decides first; rank and subRank only break ties.
    if (getTier() < other.getTier()) {
      return -1;
    }

    if (getTier() > other.getTier()) {
      return 1;
    }

    // With equal tiers, rank 100 against rank 200 (both subRank 0) gives -1 and the reverse gives
    // 1; a unit with subRank 5 against one with subRank 0 gives -1, and the reverse gives 1.
    boolean notBelow = getSubRank() > 0
        ? (other.getSubRank() != 0) && (getSubRank() >= other.getSubRank())
        : (getRank() <= 0) || (getRank() >= other.getRank()) || (other.getSubRank() != 0);

    if (!notBelow) {
      return -1;
    }

    // Returns 0 only when both prices match exactly.
    return (getRank() == other.getRank()) && (getSubRank() == other.getSubRank()) ? 0 : 1;
  }

  public final int getScore () {
    // Rank and the converted subRank are added, scaled by sellPercent and rounded.
    return MathUtils.roundToInt((getRank() + DisplayScale.toDeviceUnits(getSubRank())) * CommandQueue.ioBuffer.sellPercent);
  }

  public final int getIconId () {
    return this.data.itemId;
  }

  public final int getDefense () {
    return this.data.modifierPayoutFame;
  }

  public final int getAttack () {
    return this.data.modifierPayout;
  }

  public final int getCostC () {
    return this.data.payoutFame;
  }

  public final int getCostD () {
    return this.data.payoutTime;
  }

  public final int getTier () {
    return this.data.unlockLevel;
  }

  public final boolean isHidden () {
    return this.data.canBeSold;
  }

  public final int getSpeed () {
    return this.data.modifierMaxMovieSets;
  }

  public final int getRank () {
    return this.data.priceCoins;
  }

  public final int getSubRank () {
    return this.data.priceDiamonds;
  }

  public final int getRange () {
    return this.data.modifierMaxMovieStars;
  }

  public final int getHealth () {
    return this.data.buildingIdUnlock;
  }

  public final int getBuildTime () {
    return this.data.maxNumber;
  }

  public final boolean isFlying () {
    return this.data.buildableFromMenu;
  }

  public final int getCostB () {
    return this.data.payoutDiamonds;
  }

  public final int getNextType () {
    return this.data.upgradesTo;
  }

  public final int getSize () {
    return this.data.gridSize;
  }

  public final boolean isTypeZero () {
    return getKind() == 0;
  }

  public final int getCostA () {
    return this.data.payoutCoins;
  }

  public final boolean isTypeThree () {
    return getKind() == 3;
  }

  public final int getMaxLevel () {
    return this.data.gridSize;
  }

  public final BuildingState getDisplayInfo () {
    if (this.unitStats == null) {
      this.unitStats = BuildingState.of(this);
    }

    return this.unitStats;
  }

  public final String getName () {
    return this.data.name;
  }
}
