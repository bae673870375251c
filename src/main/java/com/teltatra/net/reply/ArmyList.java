/*
 * Holds a list of reward items derived from an AreaExpansion record and serializes it as a tagged
 * record. of() stores the source and immediately derives items from its coin and diamond prices
 * through computeItems, while createEmpty() leaves items null. Only items travels on the wire:
 * writeTo emits a type tag, the field count and then the fields, and readField fills items back
 * in. A decoded copy therefore has items but no source.
 */
package com.teltatra.net.reply;

import java.util.ArrayList;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rl.records.AreaExpansion;

public class ArmyList extends Record {
   public AreaExpansion source;
   public RewardItem[] items;

   public static ArmyList of( final AreaExpansion source ) {
      return new ArmyList().setSource( source );
   }

   public static ArmyList createEmpty() {
      return new ArmyList().reset();
   }

   public ArmyList() {
      // Empty block
   }

   public final ArmyList reset() {
      self();
      items = null;
      return this;
   }

   public final ArmyList setSource( final AreaExpansion source ) {
      self();
      this.source = source;
      // Deriving here keeps items in step with the source just passed in; assigning the source
      // field directly skips this step.
      computeItems();
      return this;
   }

   @Override
   public void readField( Reader reader, short fieldId ) {
      switch( fieldId ) {
         case -29944: {
            items = readRewardItems( reader );
         } break;
         default: {
            super.readField( reader, fieldId );
         } break;
      }
   }

   @Override
   public void writeTo( Writer writer ) {
      writer.writeInt( 520478790 );
      writer.writeInt( fieldCount() );
      writeFields( writer );
   }

   @Override
   public void writeFields( Writer writer ) {
      super.writeFields( writer );
      if ( items != null ) {
         writer.writeShort( (short) -29944 );
         writer.writeInt( items.length );
         for ( int index = 0; index < items.length; ++index ) {
            writer.writeObject( items[ index ] );
         }
      }
   }

   @Override
   public int fieldCount() {
      int result = super.fieldCount();
      if ( items != null ) {
         ++result;
      }
      return result;
   }

   private static RewardItem[] readRewardItems( Reader reader ) {
      int count = reader.readInt();
      // A length of -1 decodes to null; any other negative length is rejected before an element is
      // read.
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

   public final void computeItems() {
      // Dereferences source, so a source must be set first; the third summary argument is always 0
      // here.
      items = RewardItem.buildRewardSummary( source.priceCoins, source.priceDiamonds, 0 ).toArray();
   }
}
