/*
 * Converts a record pairing an int questVariableId with a string variableValue between an XML
 * element and a tagged binary form. appendQuery and applyOptions share tag names, including
 * RecordId and CreatorId for the inherited count and offset. writeTo writes typeId, then
 * fieldCount, then writeFields. Because the count is written first, fieldCount and writeFields
 * must skip the same values: a zero id or an empty string.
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

public class QuestVariableValue extends PagedRequest
{
  public int questVariableId;
  public java.lang.String variableValue;

  /**
   * Returns the failed result with its message for storageId 0, skipping any call; otherwise
   * returns the job that PagedRequest.fetch builds for RQ_QuestVariableValues.
   */
  public static com.teltatra.async.tasks.Job deleteRecord(ServiceClient client, int storageId) {
        if(storageId == 0)
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        else
            return PagedRequest.fetch(client, storageId, "RQ_QuestVariableValues"); }
  
  public static QuestVariableValue create() { return new QuestVariableValue().reset(); }
  
  @Override
  public Job buildCall(ServiceClient client) {
        // Relies on the inherited count, the field applyOptions fills from RecordId.
        return deleteRecord(client, this.count);
    }
  
  @Override
  public void appendQuery(CharBuffer buffer) {
         buffer.append("<RQ_QuestVariableValues>");
         buffer.append("<RQQuestVariableId>");buffer.append(ValueConverter.intToString(questVariableId));buffer.append("</RQQuestVariableId>");
         buffer.append("<RQVariableValue>");buffer.append(XmlEscape.escapeXml(variableValue));buffer.append("</RQVariableValue>");
         // Example: questVariableId 9, variableValue "v", count 0 and offset 11 give
         // RQQuestVariableId 9, RQVariableValue v and CreatorId 11, but no RecordId.
         if(this.count != 0) {
            buffer.append("<RecordId>");buffer.append(ValueConverter.intToString(this.count));buffer.append("</RecordId>");
        }
        if(this.offset != 0) {
            buffer.append("<CreatorId>");buffer.append(ValueConverter.intToString(this.offset));buffer.append("</CreatorId>");
        }
         buffer.append("</RQ_QuestVariableValues>"); }
  
  // Each field is identified by its short tag in the binary form.
  @Override
  public void readField(Reader br, short fid) {
                // A tag is read with the same type its field was written with, readInt for 13411
                // and readString for 30489; other tags go to PagedRequest.readField.
                switch(fid) {
            case 13411:   questVariableId = br.readInt();    break;
    case 30489:   variableValue = br.readString();    break;
            default: super.readField(br, fid);
        }
    }

  // Type tag written ahead of the field count and the fields.
  final static int typeId = 724336480;
  @Override
  public void writeTo(Writer bw) {
                bw.writeInt(typeId);
        bw.writeInt(fieldCount());
        writeFields(bw);
    }

  @Override
  public void writeFields(Writer bw) {
                super.writeFields(bw);
        // Inherited fields are written first by super.writeFields. Each own field follows as a
        // short tag and its value, but only when nonzero or non-empty.
        if(questVariableId != 0) {
            bw.writeShort((short)13411);
            bw.writeInt(questVariableId);
        }
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableValue, ""))
        {
            bw.writeShort((short)30489);
            bw.writeString(variableValue);
        }
    }

  @Override
  public void applyOptions(SimpleXmlParser xml) {
         // Tags are handled in whatever order they arrive; a repeated tag overwrites the earlier
         // value, and a missing one leaves the field unchanged.
         while(xml.nextTag()){
            java.lang.String nodeName = xml.getName();
        if(nodeName.equals("RQQuestVariableId")) {
        questVariableId = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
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
        if(questVariableId != 0)
            count++;
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableValue, ""))
            count++;
        return count;
    }

  /**
   * Clears both own fields after init() and returns this for create().
   */
  public final QuestVariableValue reset(){
        init();
                questVariableId = 0;
        variableValue = "";
        return this; }
        }
