/*
 * Computes the upgrade panel state for a MovingUnit and serializes it as a tagged record.
 * setSource stores the unit and runs computeFromSource. That method reads the unit, its UnitStats
 * definition and flags from FlagSet. When a next level exists, it also reads the next building's
 * stats from CatalogData to fill the cost and delta arrays. writeTo emits a type tag, the field
 * count and only the non-default fields, and readField maps ids from Field and Rewards back.
 * source is not written, so a decoded copy holds only the derived values.
 */
package com.teltatra.net.reply;

import java.util.ArrayList;

import com.teltatra.app.collections.MovieSetItemArray;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.units.UnitStats;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class UpgradeState extends Record {
   public int buildingIndex;
   public boolean canUpgrade;
   public boolean hasWorker;
   public int workerLevel;
   public int totalPoints;
   public boolean hasNextLevel;
   public boolean isMaxed;
   public RewardItem[] currentCosts;
   public RewardItem[] upgradeCosts;
   public boolean hasBonus;
   public boolean hasLimit;
   public boolean hasDiscount;
   public String buttonText;

   public MovingUnit source;

   public static UpgradeState of( final MovingUnit source ) {
      return new UpgradeState().setSource( source );
   }

   public static UpgradeState createEmpty() {
      return new UpgradeState().reset();
   }

   public UpgradeState() {
      // Empty block
   }

   /**
    * Brings every serialized field to the default that writeFields skips, so a reset instance adds
    * nothing beyond the base record's fields.
    */
   public final UpgradeState reset() {
      self();
      buildingIndex = 0;
      canUpgrade = false;
      hasWorker = false;
      workerLevel = 0;
      totalPoints = 0;
      hasNextLevel = false;
      isMaxed = false;
      currentCosts = null;
      upgradeCosts = null;
      hasBonus = false;
      hasLimit = false;
      hasDiscount = false;
      buttonText = "";
      return this;
   }

   public final UpgradeState setSource( final MovingUnit source ) {
      self();
      this.source = source;
      // computeFromSource dereferences source, so the assignment has to come first.
      computeFromSource();
      return this;
   }

   @Override
   public void readField( Reader reader, short fieldId ) {
      switch ( fieldId ) {
         case Field.BUILDINGINDEX: buildingIndex = reader.readInt();     break;
         case Field.CANUPGRADE:  canUpgrade    = reader.readBoolean();   break;
         case Field.HASWORKER:   hasWorker     = reader.readBoolean();   break;
         case Field.WORKERLEVEL: workerLevel   = reader.readInt();       break;
         case Field.TOTALPOINTS: totalPoints   = reader.readInt();       break;
         case Field.HASNEXTLEVEL:hasNextLevel  = reader.readBoolean();   break;
         case Field.ISMAXED:     isMaxed       = reader.readBoolean();   break;
         case Rewards.CURRENTCOSTS: {
            currentCosts = readRewardItems( reader );
         } break;
         case Rewards.UPGRADECOSTS: {
            upgradeCosts = readRewardItems( reader );
         } break;
         case Field.HASBONUS:    hasBonus      = reader.readBoolean();   break;
         case Field.HASLIMIT:    hasLimit      = reader.readBoolean();   break;
         case Field.HASDISCOUNT: hasDiscount   = reader.readBoolean();   break;
         case Field.BUTTONTEXT:  buttonText    = reader.readString();    break;
         // Ids missing from both tables fall through to the base record.
         default: super.readField( reader, fieldId ); break;
      }
   }

   private static RewardItem[] readRewardItems( Reader reader ) {
      int count = reader.readInt();
      // -1 decodes as null, and any other negative length throws.
      if ( count == -1 ) {
         return null;
      }
      if ( count < 0 ) {
         throw new IllegalArgumentException( "Invalid array length: " + count );
      }
      ArrayList<RewardItem> list = new ArrayList<RewardItem>();
      for ( int index = 0; index < count; ++index ) {
         list.add( (RewardItem) reader.readObject() );
      }
      return list.toArray( new RewardItem[ list.size() ] );
   }

   @Override
   public void writeTo( Writer writer ) {
      writer.writeInt( -444459972 );
      writer.writeInt( fieldCount() );
      writeFields( writer );
   }

   @Override
   public void writeFields( Writer writer ) {
      // Base fields come first, then each field of this class only when non-default; an array
      // field is sent as its id, a length and the elements.
      super.writeFields( writer );
      if ( buildingIndex != 0 ) {
         writer.writeShort( Field.BUILDINGINDEX );
         writer.writeInt( buildingIndex );
      }
      if ( canUpgrade ) {
         writer.writeShort( Field.CANUPGRADE );
         writer.writeBoolean( canUpgrade );
      }
      if ( hasWorker ) {
         writer.writeShort( Field.HASWORKER );
         writer.writeBoolean( hasWorker );
      }
      if ( workerLevel != 0 ) {
         writer.writeShort( Field.WORKERLEVEL );
         writer.writeInt( workerLevel );
      }
      if ( totalPoints != 0 ) {
         writer.writeShort( Field.TOTALPOINTS );
         writer.writeInt( totalPoints );
      }
      if ( hasNextLevel ) {
         writer.writeShort( Field.HASNEXTLEVEL );
         writer.writeBoolean( hasNextLevel );
      }
      if ( isMaxed ) {
         writer.writeShort( Field.ISMAXED );
         writer.writeBoolean( isMaxed );
      }
      if ( currentCosts != null ) {
         writer.writeShort( Rewards.CURRENTCOSTS );
         writer.writeInt( currentCosts.length );
         for ( int index = 0; index < currentCosts.length; ++index ) {
            writer.writeObject( currentCosts[ index ] );
         }
      }
      if ( upgradeCosts != null ) {
         writer.writeShort( Rewards.UPGRADECOSTS );
         writer.writeInt( upgradeCosts.length );
         for ( int index = 0; index < upgradeCosts.length; ++index ) {
            writer.writeObject( upgradeCosts[ index ] );
         }
      }
      if ( hasBonus ) {
         writer.writeShort( Field.HASBONUS );
         writer.writeBoolean( hasBonus );
      }
      if ( hasLimit ) {
         writer.writeShort( Field.HASLIMIT );
         writer.writeBoolean( hasLimit );
      }
      if ( hasDiscount ) {
         writer.writeShort( Field.HASDISCOUNT );
         writer.writeBoolean( hasDiscount );
      }
      if ( !StringUtils.stringEqualsNullSafe( buttonText, "" ) ) {
         writer.writeShort( Field.BUTTONTEXT );
         writer.writeString( buttonText );
      }
   }

   @Override
   public int fieldCount() {
      // Each test matches one in writeFields, keeping the count sent by writeTo equal to the
      // number of fields actually written.
      int result = super.fieldCount();
      if ( buildingIndex != 0 ) {
         ++result;
      }
      if ( canUpgrade ) {
         ++result;
      }
      if ( hasWorker ) {
         ++result;
      }
      if ( workerLevel != 0 ) {
         ++result;
      }
      if ( totalPoints != 0 ) {
         ++result;
      }
      if ( hasNextLevel ) {
         ++result;
      }
      if ( isMaxed ) {
         ++result;
      }
      if ( currentCosts != null ) {
         ++result;
      }
      if ( upgradeCosts != null ) {
         ++result;
      }
      if ( hasBonus ) {
         ++result;
      }
      if ( hasLimit ) {
         ++result;
      }
      if ( hasDiscount ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( buttonText, "" ) ) {
         ++result;
      }
      return result;
   }

   public final void computeFromSource() {
      // buildingIndex comes from the order's count, not from the stats.
      buildingIndex = source.order.count;
      // Example: order state 4 gives "ButtonUpgrade4".
      buttonText = StringUtils.concatNonEmpty( "ButtonUpgrade", IntegerUtils.integerToString( source.order.state ) );
      // The unit's definition is treated as UnitStats; canUpgrade, isMaxed and the next-level
      // lookup all read it.
      UnitStats stats = Casts.cast( UnitStats.class, source.definition );
      // canUpgrade needs both the type-zero stats check and a busy unit.
      canUpgrade = stats.isTypeZero() && source.isBusy();
      hasDiscount = FlagSet.hasFlag( 5 );
      hasWorker = source.isReady();
      workerLevel = source.getDirection();
      isMaxed = stats.isHidden();
      hasBonus = FlagSet.hasFlag( 6 );
      // Starts from the unit's own score; for an ArmyUnit, the scaled price of each group member
      // is added. For example, score 100 with members priced 20 and 30 gives 150.
      totalPoints = source.getUnitData().getScore();
      if ( source instanceof ArmyUnit ) {
         ArmyUnit army = Casts.cast( ArmyUnit.class, source );
         MovieSetItemArray group = army.getGroup();
         for ( int index = 0; index < group.getSize(); ++index ) {
            totalPoints += group.get( index ).frame.getScaledPrice();
         }
      }
      // Flag 4 is the default. Order state 1 switches to flag 16 and state 4 to flag 15; these
      // replace the default rather than combine with it.
      hasLimit = FlagSet.hasFlag( 4 );
      if ( source.order.state == 1 ) {
         hasLimit = FlagSet.hasFlag( 16 );
      }
      else if ( source.order.state == 4 ) {
         hasLimit = FlagSet.hasFlag( 15 );
      }
      // A next level needs a next type other than -1 and a unit state outside 0, 1, 5 and 6. For
      // example, state 3 with next type 7 qualifies, while state 5 never does.
      hasNextLevel = stats.getNextType() != -1 && source.getState() != 5 && source.getState() != 6 && source.getState() != 0 && source.getState() != 1;
      if ( hasNextLevel ) {
         // Looks up the next level's stats by the next type id, so that id must be present in
         // CatalogData.buildings.
         UnitStats nextStats = CatalogData.buildings.get( stats.getNextType() );
         // currentCosts summarizes the next level's rank and sub-rank.
         currentCosts = RewardItem.buildRewardSummary( nextStats.getRank(), nextStats.getSubRank(), 0 ).toArray();
         // Each argument is the next level's stat minus the current one: speed rising from 10 to
         // 14 passes 4, and a drop passes a negative delta.
         upgradeCosts = RewardItem.buildDeltaRewards( nextStats.getSpeed() - stats.getSpeed(), nextStats.getRange() - stats.getRange(), nextStats.getAttack() - stats.getAttack(), nextStats.getDefense() - stats.getDefense() ).toArray();
      }
      else {
         // writeFields and fieldCount skip null arrays, so a unit with no next level sends neither
         // array.
         currentCosts = null;
         upgradeCosts = null;
      }
   }

   /**
    * Scalar field ids used in readField's switch alongside Rewards; every value must be unique
    * across both tables for the switch to compile.
    */
   public static class Field {
      public Field() {
         // Empty block
      }

      public static final short BUILDINGINDEX = 26959;
      public static final short CANUPGRADE    = 7508;
      public static final short HASWORKER     = 7179;
      public static final short WORKERLEVEL   = 4499;
      public static final short TOTALPOINTS   = -19914;
      public static final short HASNEXTLEVEL  = -24880;
      public static final short ISMAXED       = -28917;
      public static final short HASBONUS      = 24068;
      public static final short HASLIMIT      = -28759;
      public static final short HASDISCOUNT   = 17983;
      public static final short BUTTONTEXT    = 16458;
   }

   /**
    * Ids for the two cost arrays, each sent as an int length followed by the elements.
    */
   public static class Rewards {
      public Rewards() {
         // Empty constructor
      }

      public static final short CURRENTCOSTS = 7450;
      public static final short UPGRADECOSTS = 1993;
   }
}
