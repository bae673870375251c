/*
 * Holds one condition set record: a name plus the inherited count and offset, which appear as
 * RecordId and CreatorId. The record moves between an XML element, built by appendQuery and parsed
 * by applyOptions, and a binary stream of short-id entries, written by writeFields and read by
 * readField. writeTo writes a fixed int and fieldCount() ahead of the entries, so fieldCount must
 * count exactly what writeFields writes.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.itemservice.XmlEscape;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class ConditionSet extends PagedRequest {
   public String conditionsetName;

   /**
    * An id of 0 returns a failed BoolIntResult without calling fetch; any other id goes to fetch
    * with the RQ_Conditionsets element name.
    */
   public static Job deleteById(ServiceClient db, int id) {
      if (id == 0)
         return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
      return fetch(db, id, "RQ_Conditionsets");
   }

   public static ConditionSet createEmpty()
   {
      return new ConditionSet().reset();
   }

   @Override public Job buildCall(ServiceClient db) {
      return deleteById(db, count);
   }

   @Override
   public void appendQuery(CharBuffer sb) {
      sb.append("<RQ_Conditionsets>");
      sb.append("<RQConditionsetName>");
      sb.append(XmlEscape.escapeXml(conditionsetName));
      sb.append("</RQConditionsetName>");
      // The name element is always written, even when empty, but count and offset add an element
      // only when non-zero: count 42 with offset 0 adds one RecordId element after the name and no
      // CreatorId.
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

      sb.append("</RQ_Conditionsets>");
   }

   @Override
   public void readField(Reader in, short fieldId) {
      switch(fieldId) {
      case -13286:
         conditionsetName = in.readString();
         break;
      default:
         super.readField(in, fieldId);
      }

   }

   @Override
   public void writeTo(Writer out) {
      out.writeInt(1935701845);
      out.writeInt(fieldCount());
      writeFields(out);
   }

   @Override
   public void writeFields(Writer out) {
      super.writeFields(out);
      // An empty name writes no entry, and fieldCount applies the same test, so the count written
      // by writeTo matches the entries that follow.
      if(!StringUtils.stringEqualsNullSafe(conditionsetName, "")) {
         out.writeShort((short)-13286);
         out.writeString(conditionsetName);
      }

   }

   @Override
   public void applyOptions(SimpleXmlParser xml) {
      while(xml.nextTag()) {
         String tag = xml.getName();
         if(tag.equals("RQConditionsetName")) {
            conditionsetName = XmlEscape.unescapeXml(xml.getText(1));
         } else if(tag.equals("RecordId")) {
            count = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("CreatorId")) {
            offset = ValueConverter.parseInt(xml.getText(0));
         }
      }

   }

   @Override
   public int fieldCount() {
      int count = super.fieldCount();
      if(!StringUtils.stringEqualsNullSafe(this.conditionsetName, "")) {
         ++count;
      }

      return count;
   }


   public final ConditionSet reset()
   {
      init();
      conditionsetName = "";
      return this;
   }

}
