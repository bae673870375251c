/*
 * Converts a record pairing an int persistantVariableId with a string variableValue between XML
 * and a tagged binary form. appendQuery and applyOptions use matching tag names, and the inherited
 * count and offset are carried as RecordId and CreatorId. writeTo puts typeId and the result of
 * fieldCount before the fields, so fieldCount must count exactly the fields writeFields emits.
 * reset() clears both own fields after init(), and create() returns an instance cleared this way.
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
import com.teltatra.simplexml.SimpleXmlParser;

public class PersistantVariableValue extends PagedRequest
{
  public int persistantVariableId;
  public java.lang.String variableValue;

  /**
   * Zero means no record id: a failed result with the message comes back and fetch is not called;
   * otherwise the job from PagedRequest.fetch is returned.
   */
  public static com.teltatra.async.tasks.Job deleteRecord(ServiceClient client, int storageId) {
        if(storageId == 0)
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        else
            return PagedRequest.fetch(client, storageId, "RQ_PersistantVariableValues"); }
  
  public static PersistantVariableValue create() { return new PersistantVariableValue().reset(); }
  
  @Override
  public Job buildCall(ServiceClient client) {
        // Passes the inherited count, the value applyOptions reads from RecordId.
        return deleteRecord(client, this.count);
    }
  
  @Override
  public void appendQuery(CharBuffer buffer) {
         buffer.append("<RQ_PersistantVariableValues>");
         buffer.append("<RQPersistantVariableId>");buffer.append(ValueConverter.intToString(persistantVariableId));buffer.append("</RQPersistantVariableId>");
         // variableValue is passed through escapeXml here and through unescapeXml in applyOptions.
         buffer.append("<RQVariableValue>");buffer.append(XmlEscape.escapeXml(variableValue));buffer.append("</RQVariableValue>");
         if(this.count != 0) {
            buffer.append("<RecordId>");buffer.append(ValueConverter.intToString(this.count));buffer.append("</RecordId>");
        }
        if(this.offset != 0) {
            buffer.append("<CreatorId>");buffer.append(ValueConverter.intToString(this.offset));buffer.append("</CreatorId>");
        }
         buffer.append("</RQ_PersistantVariableValues>"); }
  
  // Each field is identified by its short tag in the binary form.
  @Override
  public void readField(Reader br, short fid) {
                // Tag 30489 also labels variableValue in QuestVariableValue, so both records read
                // their string the same way; ids not listed go to PagedRequest.readField.
                switch(fid) {
            case -23531:   persistantVariableId = br.readInt();    break;
    case 30489:   variableValue = br.readString();    break;
            default: super.readField(br, fid);
        }
    }

  // Type tag written ahead of the field count and the fields.
  final static int typeId = -1324817542;
  @Override
  public void writeTo(Writer bw) {
                bw.writeInt(typeId);
        bw.writeInt(fieldCount());
        writeFields(bw);
    }

  @Override
  public void writeFields(Writer bw) {
                super.writeFields(bw);
        // Example: persistantVariableId 5 with an empty variableValue writes tag -23531 and the
        // value 5 only, and fieldCount adds 1 to the inherited count, so the count written by
        // writeTo matches.
        if(persistantVariableId != 0) {
            bw.writeShort((short)-23531);
            bw.writeInt(persistantVariableId);
        }
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableValue, ""))
        {
            bw.writeShort((short)30489);
            bw.writeString(variableValue);
        }
    }

  @Override
  public void applyOptions(SimpleXmlParser xml) {
         // Loops until nextTag returns false; unknown tags are skipped, and fields whose tags are
         // missing keep their earlier values.
         while(xml.nextTag()){
            java.lang.String nodeName = xml.getName();
        if(nodeName.equals("RQPersistantVariableId")) {
        persistantVariableId = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if (nodeName.equals("RQVariableValue")) {
        variableValue = com.teltatra.itemservice.XmlEscape.unescapeXml(xml.getText(1));
        }
        else if(nodeName.equals("RecordId")) {
            count = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if(nodeName.equals("CreatorId")) {
            offset = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
    }
    }

  @Override
  public int fieldCount()
    {
    int count = super.fieldCount();
        if(persistantVariableId != 0)
            count++;
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableValue, ""))
            count++;
        return count;
    }

  public final PersistantVariableValue reset(){
        init();
                persistantVariableId = 0;
        variableValue = "";
        return this; }
        }
