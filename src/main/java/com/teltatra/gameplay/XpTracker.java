package com.teltatra.gameplay;

import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.TimedUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.units.UnitStats;
import com.teltatra.app.quests.Quest;
import com.teltatra.app.quests.QuestListener;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.rfnative.Casts;

/**
 * QuestListener that setBuildings passes to QuestManager.initialize.
 */
public class XpTracker implements QuestListener {
   public static XpTracker create() {
      return (new XpTracker()).self();
   }

   public static Quest createEntity(BuildingEntityRecord bld) {
      return createFor(bld);
   }

   /**
    * Looks up the definition by buildingId and casts it to UnitStats. Type zero gives ArmyUnit,
    * type three gives TimedUnit, and anything else gives MovingUnit.
    */
   public static Quest createFor(BuildingEntityRecord bld) {
      UnitStats ud = Casts.cast(UnitStats.class, QuestManager.findQuestDef(bld.buildingId));
      return ud.isTypeZero()?ArmyUnit.createArmy(bld):(ud.isTypeThree()?TimedUnit.createTimed(bld):MovingUnit.create(bld));
   }

   public final XpTracker self() {
      return this;
   }
}
