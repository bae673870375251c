/*
 * Converts a record of three ints, questId, questState and questVersion, between an XML element
 * and a tagged binary form. appendQuery writes the element, and applyOptions reads matching tags
 * back, with the inherited count and offset carried as RecordId and CreatorId. In binary, writeTo
 * emits typeId and the number from fieldCount ahead of writeFields, and readField fills one field
 * per tag. Every own field is an int, so 0 is the only own value left out of the binary form.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

public class QuestState extends PagedRequest
{
  public int questId;
  public int questState;
  public int questVersion;

  /**
   * A storageId of 0 yields a failed BoolIntResult with the message and makes no call; any other
   * value goes to PagedRequest.fetch with RQ_QuestState.
   */
  public static com.teltatra.async.tasks.Job deleteRecord(ServiceClient client, int storageId) {
        if(storageId == 0)
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        else
            return PagedRequest.fetch(client, storageId, "RQ_QuestState"); }
  
  public static QuestState create() { return new QuestState().reset(); }
  
  @Override
  public Job buildCall(ServiceClient client) {
        return deleteRecord(client, this.count);
    }
  
  @Override
  public void appendQuery(CharBuffer buffer) {
         buffer.append("<RQ_QuestState>");
         // All three ints are written even when 0, so the element always has these three children.
         buffer.append("<RQQuestId>");buffer.append(ValueConverter.intToString(questId));buffer.append("</RQQuestId>");
         buffer.append("<RQQuestState>");buffer.append(ValueConverter.intToString(questState));buffer.append("</RQQuestState>");
         buffer.append("<RQQuestVersion>");buffer.append(ValueConverter.intToString(questVersion));buffer.append("</RQQuestVersion>");
         if(this.count != 0) {
            buffer.append("<RecordId>");buffer.append(ValueConverter.intToString(this.count));buffer.append("</RecordId>");
        }
        if(this.offset != 0) {
            buffer.append("<CreatorId>");buffer.append(ValueConverter.intToString(this.offset));buffer.append("</CreatorId>");
        }
         buffer.append("</RQ_QuestState>"); }
  
  // Each field is identified by its short tag in the binary form.
  @Override
  public void readField(Reader br, short fid) {
                // questId uses tag 31505, the same tag PersistantVariable gives its questId;
                // unknown ids are passed to PagedRequest.readField.
                switch(fid) {
            case 31505:   questId = br.readInt();    break;
    case -14937:   questState = br.readInt();    break;
    case 15072:   questVersion = br.readInt();    break;
            default: super.readField(br, fid);
        }
    }

  // Type tag written ahead of the field count and the fields.
  final static int typeId = -1579143776;
  @Override
  public void writeTo(Writer bw) {
                bw.writeInt(typeId);
        bw.writeInt(fieldCount());
        writeFields(bw);
    }

  @Override
  public void writeFields(Writer bw) {
                super.writeFields(bw);
        // Example: questId 4, questState 0 and questVersion 2 write tag 31505 with 4 and tag 15072
        // with 2, while fieldCount adds 2. The 0 value is simply absent, so readField leaves that
        // field as it was.
        if(questId != 0) {
            bw.writeShort((short)31505);
            bw.writeInt(questId);
        }
        if(questState != 0) {
            bw.writeShort((short)-14937);
            bw.writeInt(questState);
        }
        if(questVersion != 0) {
            bw.writeShort((short)15072);
            bw.writeInt(questVersion);
        }
    }

  @Override
  public void applyOptions(SimpleXmlParser xml) {
         // Each matched tag's text at index 0 is parsed as an int; other tag names are ignored.
         while(xml.nextTag()){
            java.lang.String nodeName = xml.getName();
        if(nodeName.equals("RQQuestId")) {
        questId = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if(nodeName.equals("RQQuestState")) {
        questState = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if(nodeName.equals("RQQuestVersion")) {
        questVersion = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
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
        if(questId != 0)
            count++;
        if(questState != 0)
            count++;
        if(questVersion != 0)
            count++;
        return count;
    }

  /**
   * init() runs before the own ints are set to 0; returning this lets create() chain the call.
   */
  public final QuestState reset(){
        init();
                questId = 0;
        questState = 0;
        questVersion = 0;
        return this; }
        }
