/*
 * Builds a display state for one building from its UnitStats and serializes it as a tagged record.
 * setSource stores the stats and runs computeFromSource. That method fills names, grid position,
 * cost and production summaries, and, when CommandQueue has a current actor, at most one notice
 * chosen by priority plus the locked flag. writeTo emits a type tag, the field count and the
 * non-default fields, each as a short id followed by its value. readField maps ids from the Field
 * and Rewards tables back onto fields. buildingSource itself is never written, so a decoded copy
 * holds only the derived values.
 */
package com.teltatra.net.reply;

import java.util.ArrayList;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.units.UnitStats;
import com.teltatra.math.TimeFormat;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class BuildingState extends Record {
   public UnitStats buildingSource;
   public int buildingIndex;
   public String buildingName;
   public boolean hasNotice;
   public String noticeText;
   public String noticeTitle;
   public String noticeDetail;
   public RewardItem[] costs;
   public RewardItem[] productions;
   public int level;
   public RewardItem[] storages;
   public RewardItem[] defenses;
   public int buildTime;
   public boolean locked;
   public String statusText;
   public int gridX;
   public int gridY;
   public int noticeCode;
   public String iconPath;

   public static BuildingState of( final UnitStats buildingSource ) {
      return new BuildingState().setSource( buildingSource );
   }

   public static BuildingState createEmpty() {
      return new BuildingState().reset();
   }

   public BuildingState() {
      // Empty block
   }

   /**
    * Sets every serialized field to the default that writeFields omits (empty string, zero, false
    * or null), so a reset instance writes only what the base record contributes.
    */
   public final BuildingState reset() {
      self();
      buildingName = "";
      buildingIndex = 0;
      gridX = 0;
      gridY = 0;
      hasNotice = false;
      level = 0;
      costs = null;
      productions = null;
      iconPath = "";
      buildTime = 0;
      storages = null;
      noticeText = "";
      noticeTitle = "";
      noticeDetail = "";
      noticeCode = 0;
      defenses = null;
      locked = false;
      statusText = "";
      return this;
   }

   public final BuildingState setSource( final UnitStats buildingSource ) {
      self();
      this.buildingSource = buildingSource;
      // Derivation reads buildingSource, so it must follow the assignment above.
      computeFromSource();
      return this;
   }

   @Override
   public void readField( Reader reader, short fieldId ) {
      switch ( fieldId ) {
         case Field.BUILDINGNAME: buildingName  = reader.readString();  break;
         case Field.BUILDINGINDEX:buildingIndex = reader.readInt();     break;
         case Field.GRIDX:        gridX         = reader.readInt();     break;
         case Field.GRIDY:        gridY         = reader.readInt();     break;
         case Field.HASNOTICE:    hasNotice     = reader.readBoolean(); break;
         case Field.LEVEL:        level         = reader.readInt();     break;
         case Field.NOTICETEXT:   noticeText    = reader.readString();  break;
         case Field.NOTICETITLE:  noticeTitle   = reader.readString();  break;
         case Field.NOTICEDETAIL: noticeDetail  = reader.readString();  break;
         case Field.BUILDTIME:    buildTime     = reader.readInt();     break;
         case Field.LOCKED:       locked        = reader.readBoolean(); break;
         case Field.NOTICECODE:   noticeCode    = reader.readInt();     break;
         case Field.STATUSTEXT:   statusText    = reader.readString();  break;
         case Field.ICONPATH:     iconPath      = reader.readString();  break;
         case Rewards.COSTS: {
            costs = readRewardItems( reader );
         } break;
         case Rewards.PRODUCTIONS: {
            productions = readRewardItems( reader );
         } break;
         case Rewards.DEFENSES: {
            defenses = readRewardItems( reader );
         } break;
         case Rewards.STORAGES: {
            storages = readRewardItems( reader );
         } break;
         // Ids not in either table go to the base record, which handles its own fields.
         default: super.readField( reader, fieldId ); break;
      }
   }

   private static RewardItem[] readRewardItems( Reader reader ) {
      int count = reader.readInt();
      // -1 stands for a null array; other negative lengths throw before any element is read.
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
      writer.writeInt( -1392754489 );
      writer.writeInt( fieldCount() );
      writeFields( writer );
   }

   @Override
   public void writeFields( Writer writer ) {
      // Each field below is written only when it differs from its default, so the stream holds a
      // variable subset of ids.
      super.writeFields( writer );
      if ( !StringUtils.stringEqualsNullSafe( buildingName, "" ) ) {
         writer.writeShort( Field.BUILDINGNAME );
         writer.writeString( buildingName );
      }
      if ( buildingIndex != 0 ) {
         writer.writeShort( Field.BUILDINGINDEX );
         writer.writeInt( buildingIndex );
      }
      if (gridX != 0 ) {
         writer.writeShort( Field.GRIDX );
         writer.writeInt( gridX );
      }
      if (gridY != 0 ) {
         writer.writeShort( Field.GRIDY );
         writer.writeInt( gridY );
      }
      if ( hasNotice ) {
         writer.writeShort( Field.HASNOTICE );
         writer.writeBoolean( hasNotice );
      }
      if ( level != 0 ) {
         writer.writeShort( Field.LEVEL );
         writer.writeInt( level );
      }
      // An array is written as its id, the element count, then each element; a null array is left
      // out entirely, so this writer never emits the -1 length that readRewardItems accepts.
      if ( costs != null ) {
         writer.writeShort( Rewards.COSTS );
         writer.writeInt( costs.length );
         for ( int index = 0; index < costs.length; ++index ) {
            writer.writeObject( costs[ index ] );
         }
      }
      if ( productions != null ) {
         writer.writeShort( Rewards.PRODUCTIONS );
         writer.writeInt( productions.length );
         for ( int index = 0; index < productions.length; ++index ) {
            writer.writeObject( productions[ index ] );
         }
      }
      if ( !StringUtils.stringEqualsNullSafe( iconPath, "" ) ) {
         writer.writeShort( Field.ICONPATH );
         writer.writeString( iconPath );
      }
      if ( buildTime != 0 ) {
         writer.writeShort( Field.BUILDTIME );
         writer.writeInt( buildTime );
      }
      if ( storages != null ) {
         writer.writeShort( Rewards.STORAGES );
         writer.writeInt( storages.length );
         for ( int index = 0; index < storages.length; ++index ) {
            writer.writeObject( storages[ index ] );
         }
      }
      if ( !StringUtils.stringEqualsNullSafe( noticeText, "" ) ) {
         writer.writeShort( Field.NOTICETEXT );
         writer.writeString( noticeText );
      }
      if ( !StringUtils.stringEqualsNullSafe( noticeTitle, "" ) ) {
         writer.writeShort( Field.NOTICETITLE );
         writer.writeString( noticeTitle );
      }
      if ( !StringUtils.stringEqualsNullSafe( noticeDetail, "" ) ) {
         writer.writeShort( Field.NOTICEDETAIL );
         writer.writeString( noticeDetail );
      }
      if ( noticeCode != 0 ) {
         writer.writeShort( Field.NOTICECODE );
         writer.writeInt( noticeCode );
      }
      if ( defenses != null ) {
         writer.writeShort( Rewards.DEFENSES );
         writer.writeInt( defenses.length );
         for ( int index = 0; index < defenses.length; ++index ) {
            writer.writeObject( defenses[ index ] );
         }
      }
      if ( locked ) {
         writer.writeShort( Field.LOCKED );
         writer.writeBoolean( locked );
      }
      if ( !StringUtils.stringEqualsNullSafe( statusText, "" ) ) {
         writer.writeShort( Field.STATUSTEXT );
         writer.writeString( statusText );
      }
   }

   @Override
   public int fieldCount() {
      // Every condition here mirrors one in writeFields, and writeTo sends this count before the
      // fields. Adding a field to one method without the other puts the count out of step with the
      // data that follows.
      int result = super.fieldCount();
      if ( !StringUtils.stringEqualsNullSafe( buildingName, "" ) ) {
         ++result;
      }
      if ( buildingIndex != 0 ) {
         ++result;
      }
      if ( gridX != 0 ) {
         ++result;
      }
      if ( gridY != 0 ) {
         ++result;
      }
      if ( hasNotice ) {
         ++result;
      }
      if ( level != 0 ) {
         ++result;
      }
      if ( costs != null ) {
         ++result;
      }
      if ( productions != null ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( iconPath, "" ) ) {
         ++result;
      }
      if ( buildTime != 0 ) {
         ++result;
      }
      if ( storages != null ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( noticeText, "" ) ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( noticeTitle, "" ) ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( noticeDetail, "" ) ) {
         ++result;
      }
      if ( noticeCode != 0 ) {
         ++result;
      }
      if ( defenses != null ) {
         ++result;
      }
      if ( locked ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( statusText, "" ) ) {
         ++result;
      }
      return result;
   }

   public final void computeFromSource() {
      // Joins the building name and its icon id: for example, name "Tower" with icon id 3 gives
      // "Tower3".
      statusText = StringUtils.concatNonEmpty( buildingSource.getName(), IntegerUtils.integerToString( buildingSource.getIconId() ) );
      // Caps the icon id at the last index of themeIds. For example, with 5 theme ids an icon id
      // of 9 becomes 4, which keeps the lookups below from running past the end.
      buildingIndex = MathUtils.minInt( buildingSource.getIconId(), ThemeData.themeIds.length - 1 );
      buildingName = StringTable.lookup( ThemeData.themeIds[ buildingIndex ] );
      gridX = buildingSource.getRank();
      gridY = buildingSource.getSubRank();
      // The notice fields are cleared before the checks, so a building that no longer qualifies
      // drops its earlier notice.
      hasNotice = false;
      noticeText = "";
      noticeTitle = "";
      noticeDetail = "";
      // Without a current actor the notice stays cleared and locked keeps whatever value it held
      // before.
      if ( CommandQueue.currentActor != null ) {
         boolean ugLevelTooLow = CommandQueue.currentActor.level < buildingSource.getTier();
         boolean unusedNeedError = buildingSource.getHealth() != -1 && WorldManager.isActive( buildingSource.getHealth() ) == false;
         boolean timeError = buildingSource.isTypeZero() && WorldManager.hasDeficit() == false;
         // cntIsOK needs a positive build time and at least that many matching buildings. For
         // example, build time 2 with 3 matches passes, while build time 0 never does.
         boolean cntIsOK = buildingSource.getBuildTime() > 0 && WorldManager.countMatching( buildingSource.getIconId() ) >= buildingSource.getBuildTime();
         // The checks run in priority order: tier, then the health-based check, then the deficit
         // check. Each later check applies only while hasNotice is still false, so at most one
         // notice is set.
         if ( ugLevelTooLow ) {
            hasNotice = true;
            // Produces the looked-up label, a space, the required tier and a trailing space; for
            // example, tier 3 gives the label followed by " 3 ".
            noticeText = StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringTable.lookup( 1580342271 ), " " ), IntegerUtils.integerToString( buildingSource.getTier() ) ), " " );
            noticeDetail = StringTable.lookup( 1873446814 );
            noticeTitle = StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringTable.lookup( 856901168 ), " " ), IntegerUtils.integerToString( buildingSource.getTier() ) );
            noticeCode = 0;
         }
         if ( hasNotice == false && unusedNeedError ) {
            hasNotice = true;
            // noticeText is empty whenever this branch runs, so the result is the looked-up label,
            // a space and the health value.
            noticeText = StringUtils.concatNonEmpty( noticeText, StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringTable.lookup( 132530666 ), " " ), IntegerUtils.integerToString( buildingSource.getHealth() ) ) );
            noticeDetail = StringTable.lookup( 2078285248 );
            noticeTitle = StringTable.lookup( -237626091 );
            // Uses the health value as an index into themeColors; the -1 test above keeps this
            // from indexing at -1.
            noticeCode = ThemeData.themeColors[ buildingSource.getHealth() ];
         }
         if ( hasNotice == false && timeError ) {
            hasNotice = true;
            noticeText = StringTable.lookup( -268326358 );
            noticeDetail = StringTable.lookup( 2078285248 );
            noticeTitle = StringTable.lookup( -237626091 );
            noticeCode = 537614327;
         }
         // locked is false only when the count check fails and the building is flying. A
         // non-flying building is therefore always locked, and a flying one is locked exactly when
         // cntIsOK holds.
         locked = ( cntIsOK == false && buildingSource.isFlying() ) == false;
      }
      // Reuses the clamped buildingIndex, so themeColors needs an entry at that index.
      level = ThemeData.themeColors[ buildingIndex ];
      // The costs summarize the same rank and sub-rank that fill gridX and gridY above.
      costs = RewardItem.buildRewardSummary( buildingSource.getRank(), buildingSource.getSubRank(), 0 ).toArray();
      productions = RewardItem.buildRewardSummary( buildingSource.getCostA(), buildingSource.getCostB(), 0 ).toArray();
      defenses = RewardItem.buildRewardSummary( 0, 0, buildingSource.getCostC() ).toArray();
      iconPath = TimeFormat.formatDuration( buildingSource.getCostD() );
      buildTime = buildingSource.getSize();
      // The storages come from the delta builder over speed, range, attack and defense, not from
      // the summary builder used for the other arrays.
      storages = RewardItem.buildDeltaRewards( buildingSource.getSpeed(), buildingSource.getRange(), buildingSource.getAttack(), buildingSource.getDefense() ).toArray();
   }

   /**
    * Wire ids for the scalar fields. These ids share one switch in readField with Rewards, so a
    * duplicate value across the two tables would not compile. writeFields and readField both use
    * these ids, which keeps each one paired with a single field.
    */
   public static class Field {
      public Field() {
         // Empty block
      }

      public static final short NOTICETEXT   = -10048;
      public static final short LOCKED       = 5023;
      public static final short GRIDY        = -4;
      public static final short BUILDTIME    = 1722;
      public static final short ICONPATH     = -26292;
      public static final short HASNOTICE    = 29393;
      public static final short NOTICECODE   = -2072;
      public static final short NOTICETITLE  = 31969;
      public static final short NOTICEDETAIL = 26071;
      public static final short BUILDINGNAME = 12073;
      public static final short BUILDINGINDEX= 26959;
      public static final short STATUSTEXT   = 6329;
      public static final short GRIDX        = 858;
      public static final short LEVEL        = 12199;
   }

   /**
    * Wire ids for the reward arrays, each sent as an int length followed by the elements.
    */
   public static class Rewards {
      public Rewards() {
         // Empty block
      }

      public static final short COSTS = -29944;
      public static final short DEFENSES = 21634;
      public static final short PRODUCTIONS = -31775;
      public static final short STORAGES = -32128;
   }
}
