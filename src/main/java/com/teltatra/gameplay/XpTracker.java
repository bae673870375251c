package com.teltatra.gameplay;

import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.gameplay.world.entities.units.buildings.kinds.FixedUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.units.UnitStats;
import com.teltatra.game.quest.Entity;
import com.teltatra.game.quest.EntityFactory;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.rfnative.TypeCast;

/**
 * EntityFactory that setBuildings passes to QuestManager.register.
 */
public class XpTracker implements EntityFactory {
   public static XpTracker create() {
      return (new XpTracker()).self();
   }

   public static Entity createEntity(BuildingEntityRecord bld) {
      return createFor(bld);
   }

   /**
    * Looks up the definition by buildingId and casts it to UnitStats. Type zero gives ArmyUnit,
    * type three gives FixedUnit, and anything else gives MovingUnit.
    */
   public static Entity createFor(BuildingEntityRecord bld) {
      UnitStats ud = TypeCast.cast(UnitStats.class, QuestManager.findQuestDef(bld.buildingId));
      return ud.isTypeZero()?ArmyUnit.create(bld):(ud.isTypeThree()?FixedUnit.create(bld):MovingUnit.create(bld));
   }

   public final XpTracker self() {
      return this;
   }
}
