/*
 * Stores a value for a global variable, keyed by an int variable id, along with the inherited
 * count and offset that appear as RecordId and CreatorId. appendQuery writes the record as XML and
 * applyOptions reads it back. writeTo sends it as a binary stream: a fixed int, then fieldCount(),
 * then the entries from writeFields, which readField decodes by short id. Zero and empty values
 * are left out of the binary form, while the XML always carries both the variable id and the
 * value.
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

public class GlobalVariableValue extends PagedRequest {
   public int globalVariableId;
   public String variableValue;

   public static Job deleteById(ServiceClient db, int id) {
      if (id == 0)
         return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
      return fetch(db, id, "RQ_GlobalVariableValues");
   }

   public static GlobalVariableValue createEmpty()
   {
      return new GlobalVariableValue().reset();

   }

   @Override public Job buildCall(ServiceClient db) {
      return deleteById(db, count);
   }

   @Override
   public void appendQuery(CharBuffer sb) {
      sb.append("<RQ_GlobalVariableValues>");
      sb.append("<RQGlobalVariableId>");
      // The variable id is written even when it is 0; only RecordId and CreatorId are conditional.
      sb.append(ValueConverter.intToString(globalVariableId));
      sb.append("</RQGlobalVariableId>");
      sb.append("<RQVariableValue>");
      sb.append(XmlEscape.escapeXml(variableValue));
      sb.append("</RQVariableValue>");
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

      sb.append("</RQ_GlobalVariableValues>");
   }

   @Override
   public void readField(Reader in, short fieldId) {
      switch(fieldId) {
      case -3998:
         // The id is read with readInt and the value with readString; each must match the writeInt
         // or writeString used for the same id in writeFields.
         globalVariableId = in.readInt();
         break;
      case 30489:
         variableValue = in.readString();
         break;
      default:
         super.readField(in, fieldId);
      }

   }

   @Override
   public void writeTo(Writer out) {
      out.writeInt(590942017);
      out.writeInt(fieldCount());
      writeFields(out);
   }

   @Override
   public void writeFields(Writer out) {
      super.writeFields(out);
      // A globalVariableId of 0 writes no entry, so on reading it keeps whatever the receiving
      // record held; reset sets it to 0.
      if(globalVariableId != 0) {
         out.writeShort((short)-3998);
         out.writeInt(globalVariableId);
      }

      if(!StringUtils.stringEqualsNullSafe(variableValue, "")) {
         out.writeShort((short)30489);
         out.writeString(variableValue);
      }

   }

   @Override
   public void applyOptions(SimpleXmlParser xml) {
      while(xml.nextTag()) {
         String tag = xml.getName();
         if(tag.equals("RQGlobalVariableId")) {
            globalVariableId = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("RQVariableValue")) {
            variableValue = XmlEscape.unescapeXml(xml.getText(1));
         } else if(tag.equals("RecordId")) {
            count = ValueConverter.parseInt(xml.getText(0));
         } else if(tag.equals("CreatorId")) {
            offset = ValueConverter.parseInt(xml.getText(0));
         }
      }

   }

   @Override
   public int fieldCount() {
      // With globalVariableId 7 and an empty variableValue, this returns the superclass count plus
      // one, matching the single entry writeFields adds.
      int count = super.fieldCount();
      if(this.globalVariableId != 0) {
         ++count;
      }

      if(!StringUtils.stringEqualsNullSafe(this.variableValue, "")) {
         ++count;
      }

      return count;
   }

   public final GlobalVariableValue reset()
   {
      init();
      globalVariableId = 0;
      variableValue = "";
      return this;
   }
}
