/*
 * Converts a record of two strings, questData and questFlowId, between an XML element and a tagged
 * binary form. appendQuery builds the element that applyOptions parses back, with the inherited
 * count and offset as RecordId and CreatorId. writeTo writes typeId, the value of fieldCount and
 * then writeFields, while readField consumes one tagged field at a time. Neither own field is an
 * int, so in binary each is kept or dropped by whether it equals the empty string.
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

public class QuestLogic extends PagedRequest
{
  public java.lang.String questData;
  public java.lang.String questFlowId;

  /**
   * Returns a failed result with the message when storageId is 0; otherwise returns the job from
   * PagedRequest.fetch for RQ_QuestLogic.
   */
  public static com.teltatra.async.tasks.Job deleteRecord(ServiceClient client, int storageId) {
        if(storageId == 0)
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        else
            return PagedRequest.fetch(client, storageId, "RQ_QuestLogic"); }
  
  public static QuestLogic create() { return new QuestLogic().reset(); }
  
  @Override
  public Job buildCall(ServiceClient client) {
        return deleteRecord(client, this.count);
    }
  
  @Override
  public void appendQuery(CharBuffer buffer) {
         // Both strings go through escapeXml and are always written, even when empty. The XML tag
         // is spelled RQQuestFlowID while the field is questFlowId, and applyOptions matches that
         // same tag spelling.
         buffer.append("<RQ_QuestLogic>");
         buffer.append("<RQQuestData>");buffer.append(XmlEscape.escapeXml(questData));buffer.append("</RQQuestData>");
         buffer.append("<RQQuestFlowID>");buffer.append(XmlEscape.escapeXml(questFlowId));buffer.append("</RQQuestFlowID>");
         if(this.count != 0) {
            buffer.append("<RecordId>");buffer.append(ValueConverter.intToString(this.count));buffer.append("</RecordId>");
        }
        if(this.offset != 0) {
            buffer.append("<CreatorId>");buffer.append(ValueConverter.intToString(this.offset));buffer.append("</CreatorId>");
        }
         buffer.append("</RQ_QuestLogic>"); }
  
  // Each field is identified by its short tag in the binary form.
  @Override
  public void readField(Reader br, short fid) {
                // Both own fields are strings read with readString; other ids go to
                // PagedRequest.readField.
                switch(fid) {
            case -15576:   questData = br.readString();    break;
    case 41:   questFlowId = br.readString();    break;
            default: super.readField(br, fid);
        }
    }

  // Type tag written ahead of the field count and the fields.
  final static int typeId = -691386122;
  @Override
  public void writeTo(Writer bw) {
                bw.writeInt(typeId);
        bw.writeInt(fieldCount());
        writeFields(bw);
    }

  @Override
  public void writeFields(Writer bw) {
                super.writeFields(bw);
        // Example: questData "" and questFlowId "f1" write only tag 41 followed by f1, and
        // fieldCount adds 1, which keeps the count written by writeTo equal to the fields emitted.
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(questData, ""))
        {
            bw.writeShort((short)-15576);
            bw.writeString(questData);
        }
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(questFlowId, ""))
        {
            bw.writeShort((short)41);
            bw.writeString(questFlowId);
        }
    }

  @Override
  public void applyOptions(SimpleXmlParser xml) {
         // Strings are taken with getText(1) and unescaped; RecordId and CreatorId are parsed from
         // getText(0) into count and offset.
         while(xml.nextTag()){
            java.lang.String nodeName = xml.getName();
        if(nodeName.equals("RQQuestData")) {
        questData = com.teltatra.itemservice.XmlEscape.unescapeXml(xml.getText(1));
        }
        else if (nodeName.equals("RQQuestFlowID")) {
        questFlowId = com.teltatra.itemservice.XmlEscape.unescapeXml(xml.getText(1));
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
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(questData, ""))
            count++;
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(questFlowId, ""))
            count++;
        return count;
    }

  /**
   * Sets both strings to empty after init(), so a fresh record writes no own fields in binary.
   */
  public final QuestLogic reset(){
        init();
                questData = "";
        questFlowId = "";
        return this; }
        }
