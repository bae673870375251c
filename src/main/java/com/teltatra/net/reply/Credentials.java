/*
 * Carries a player name and a display name as a tagged record. of() sets both names and
 * createEmpty() sets both to empty. writeTo emits a type tag, the field count and each name whose
 * value differs from "". readField maps the two ids back, so a name left empty when written is
 * simply absent from the stream.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Credentials extends Record {
   public String playerName;
   public String displayName;

   public static Credentials of( final String playerName, final String displayName ) {
      return new Credentials().setValues( playerName, displayName );
   }

   public static Credentials createEmpty() {
      return new Credentials().reset();
   }

   public Credentials() {
      // Empty block
   }

   public final Credentials reset() {
      self();
      playerName = "";
      displayName = "";
      return this;
   }

   public final Credentials setValues( final String playerName, final String displayName ) {
      self();
      this.playerName = playerName;
      this.displayName = displayName;
      return this;
   }

   @Override
   public void readField( Reader reader, short fieldId ) {
      switch ( fieldId ) {
         // These ids must equal the ones writeFields emits: 9578 for displayName and 27971 for
         // playerName.
         case 9578:  displayName = reader.readString();  break;
         case 27971: playerName  = reader.readString();  break;
         default: super.readField( reader, fieldId );    break;
      }
   }

   @Override
   public void writeTo( Writer writer ) {
      writer.writeInt( -2029985488 );
      writer.writeInt( fieldCount() );
      writeFields( writer );
   }

   @Override
   public void writeFields( Writer writer ) {
      super.writeFields( writer );
      if ( !StringUtils.stringEqualsNullSafe( playerName, "" ) ) {
         writer.writeShort( (short) 27971 );
         writer.writeString( playerName );
      }
      if ( !StringUtils.stringEqualsNullSafe( displayName, "" ) ) {
         writer.writeShort( (short) 9578 );
         writer.writeString( displayName );
      }
   }

   @Override
   public int fieldCount() {
      int result = super.fieldCount();
      // Uses the same empty-string tests as writeFields, so the count written first matches the
      // fields that follow.
      if ( !StringUtils.stringEqualsNullSafe( playerName, "" ) ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( displayName, "" ) ) {
         ++result;
      }
      return result;
   }
}
