/*
 * Holds a result message in two forms: raw codes (code, category, suffix, rank and error code) and
 * the text fields derived from them. ofCodes stores the codes and runs computeFields to fill text,
 * detail, amount, extra and flag, while ofTexts sets those five directly. Only the five derived
 * fields are written by writeFields and read by readField, so the codes never leave this object.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ResultMessage extends Record {
   public int rank = 0;
   public int category;
   public String suffix;
   public int code;
   public String text;
   public String detail;
   public int amount;
   public int mErrorCode;
   public int extra;
   public boolean flag;

   public static ResultMessage ofCodes( final int code, final int category, final String suffix, final int rank, final int mErrorCode ) {
      return new ResultMessage().setCodes( code, category, suffix, rank, mErrorCode );
   }

   public static ResultMessage ofTexts( final String text, final String detail, final int amount, final int extra, final boolean flag ) {
      return new ResultMessage().setTexts( text, detail, amount, extra, flag );
   }

   public static ResultMessage createEmpty() {
      return new ResultMessage().reset();
   }

   public ResultMessage() {
      // Empty method
   }

   /**
    * Clears only the five serialized fields, setting each to the default that writeFields omits.
    */
   public final ResultMessage reset() {
      self();
      text = "";
      detail = "";
      amount = 0;
      extra = 0;
      flag = false;
      return this;
   }

   public final ResultMessage setCodes( final int code, final int category, final String suffix, final int rank, final int errorCode ) {
      self();
      this.rank = rank;
      this.category = category;
      this.suffix = suffix;
      this.code = code;
      this.mErrorCode = errorCode;
      // Must run after the codes are stored, since computeFields reads every one of them.
      computeFields();
      return this;
   }

   public final ResultMessage setTexts( final String text, final String detail, final int amount, final int extra, final boolean flag ) {
      self();
      this.text = text;
      this.detail = detail;
      this.amount = amount;
      this.extra = extra;
      this.flag = flag;
      return this;
   }

   @Override
   public void readField( Reader reader, short fieldId ) {
      switch ( fieldId ) {
         case Field.TEXT:   text   = reader.readString();   break;
         case Field.DETAIL: detail = reader.readString();   break;
         case Field.AMOUNT: amount = reader.readInt();      break;
         case Field.EXTRA:  extra  = reader.readInt();      break;
         case Field.FLAG:   flag   = reader.readBoolean();  break;
         default: super.readField( reader, fieldId );       break;
      }
   }

   @Override
   public void writeTo( Writer writer ) {
      writer.writeInt( 1294231484 );
      writer.writeInt( fieldCount() );
      writeFields( writer );
   }

   @Override
   public void writeFields( Writer writer ) {
      // Each field is written as its short id and value only when non-default, under the same
      // conditions fieldCount counts.
      super.writeFields( writer );
      if ( !StringUtils.stringEqualsNullSafe( text, "" ) ) {
         writer.writeShort( Field.TEXT );
         writer.writeString( text );
      }
      if ( !StringUtils.stringEqualsNullSafe( detail, "" ) ) {
         writer.writeShort( Field.DETAIL );
         writer.writeString( detail );
      }
      if ( amount != 0 ) {
         writer.writeShort( Field.AMOUNT );
         writer.writeInt( amount );
      }
      if ( extra != 0 ) {
         writer.writeShort( Field.EXTRA );
         writer.writeInt( extra );
      }
      if ( flag ) {
         writer.writeShort( Field.FLAG );
         writer.writeBoolean( flag );
      }
   }

   @Override
   public int fieldCount() {
      // Mirrors writeFields condition by condition, because writeTo sends this count before the
      // fields themselves.
      int result = super.fieldCount();
      if ( !StringUtils.stringEqualsNullSafe( text, "" ) ) {
         ++result;
      }
      if ( !StringUtils.stringEqualsNullSafe( detail, "" ) ) {
         ++result;
      }
      if ( amount != 0 ) {
         ++result;
      }
      if ( extra != 0 ) {
         ++result;
      }
      if ( flag ) {
         ++result;
      }
      return result;
   }

   public final void computeFields() {
      amount = rank;
      // detail is the category's looked-up label, a space and the suffix; for example, a label L
      // with suffix "12" gives "L 12".
      detail = StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringTable.lookup( category ), " " ), suffix );
      text = StringTable.lookup( code );
      extra = mErrorCode;
      // extra keeps the raw error code, while flag is true only for code 1; for example, error
      // code 2 gives extra 2 and flag false.
      flag = mErrorCode == 1;
   }

   public static class Field {
      public Field() {
         // Empty block
      }

      /**
       * AMOUNT shares the value 12199 with BuildingState's LEVEL id, since ids only have to be
       * distinct within one record's switch.
       */
      public static final short TEXT   = -17000;
      public static final short DETAIL = 28899;
      public static final short AMOUNT = 12199;
      public static final short EXTRA  = 8398;
      public static final short FLAG   = 28086;
   }
}
