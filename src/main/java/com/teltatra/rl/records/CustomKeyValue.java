/*
 * Carries one custom key and value pair, plus the inherited count and offset written as RecordId
 * and CreatorId. appendQuery builds the XML element and applyOptions parses it back, while
 * writeFields and readField handle a binary stream of short-id tagged strings. writeTo puts a
 * fixed int and fieldCount() ahead of the entries, so fieldCount and writeFields must skip the
 * same empty values. createEmpty and reset give a record with both strings empty.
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

public class CustomKeyValue extends PagedRequest {
   public String customKey;
   public String customValue;

   public static Job deleteById(ServiceClient db, int id) {
      if (id == 0)
         return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
      return fetch(db, id, "RQ_CustomKeyValue");
   }

   public static CustomKeyValue createEmpty()
   {
      return new CustomKeyValue().reset();
   }

   @Override public Job buildCall(ServiceClient db) {
      return deleteById(db, count);
   }

   @Override
   public void appendQuery(CharBuffer sb) {
      // Key and value pass through escapeXml here and unescapeXml in applyOptions; changing one
      // side without the other breaks the round trip of the text.
      sb.append("<RQ_CustomKeyValue>");
      sb.append("<RQCustomKey>");
      sb.append(XmlEscape.escapeXml(customKey));
      sb.append("</RQCustomKey>");
      sb.append("<RQCustomValue>");
      sb.append(XmlEscape.escapeXml(customValue));
      sb.append("</RQCustomValue>");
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

      sb.append("</RQ_CustomKeyValue>");
   }

   @Override
   public void readField(Reader in, short fieldId) {
      // Each id must match the one writeFields uses for the same field: 10908 for the key and
      // -28748 for the value.
      switch(fieldId) {
      case -28748:
         customValue = in.readString();
         break;
      case 10908:
         customKey = in.readString();
         break;
      default:
         super.readField(in, fieldId);
      }

   }

   @Override
   public void writeTo(Writer out) {
      out.writeInt(-2012169931);
      out.writeInt(fieldCount());
      writeFields(out);
   }

   @Override
   public void writeFields(Writer out) {
      super.writeFields(out);
      // With key "a" and an empty value, only the key entry is written, and fieldCount returns the
      // superclass count plus one.
      if(!StringUtils.stringEqualsNullSafe(customKey, "")) {
         out.writeShort((short)10908);
         out.writeString(customKey);
      }

      if(!StringUtils.stringEqualsNullSafe(customValue, "")) {
         out.writeShort((short)-28748);
         out.writeString(customValue);
      }

   }

   @Override
   public void applyOptions(SimpleXmlParser xml) {
      // Tags other than these four are skipped, and a tag missing from the XML leaves its field as
      // it was, so parsing into a reset record gives empty defaults.
      while(xml.nextTag()) {
         String tag = xml.getName();
         if(tag.equals("RQCustomKey")) {
            customKey = XmlEscape.unescapeXml(xml.getText(1));
         } else if(tag.equals("RQCustomValue")) {
            customValue = XmlEscape.unescapeXml(xml.getText(1));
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
      if(!StringUtils.stringEqualsNullSafe(customKey, "")) {
         ++count;
      }

      if(!StringUtils.stringEqualsNullSafe(customValue, "")) {
         ++count;
      }

      return count;
   }

   public final CustomKeyValue reset()
   {
      init();
      customKey = "";
      customValue = "";
      return this;
   }

}
