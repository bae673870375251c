/*
 * Converts a record of three ints (conditionSetId, questId and typeEnum) plus a string
 * variableName between an XML element and a tagged binary form. appendQuery writes the element,
 * and applyOptions reads its child tags back into the fields. writeTo emits typeId, then
 * fieldCount(), then writeFields, and readField takes one tagged field at a time. The inherited
 * count and offset travel in XML as RecordId and CreatorId. An instance from create() starts with
 * every own field at 0 or empty.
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

public class PersistantVariable extends PagedRequest
{
  public int conditionSetId;
  public int questId;
  public int typeEnum;
  public java.lang.String variableName;

  /**
   * Returns the job from PagedRequest.fetch for RQ_PersistantVariables; for storageId 0 it instead
   * returns a failed BoolIntResult carrying the message, without any call.
   */
  public static com.teltatra.async.tasks.Job deleteRecord(ServiceClient client, int storageId) {
        if(storageId == 0)
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        else
            return PagedRequest.fetch(client, storageId, "RQ_PersistantVariables"); }
  
  public static PersistantVariable create() { return new PersistantVariable().reset(); }
  
  @Override
  public Job buildCall(ServiceClient client) {
        // Uses the inherited count as storageId, the value applyOptions fills from a RecordId tag.
        return deleteRecord(client, this.count);
    }
  
  @Override
  public void appendQuery(CharBuffer buffer) {
         buffer.append("<RQ_PersistantVariables>");
         buffer.append("<RQConditionSetId>");buffer.append(ValueConverter.intToString(conditionSetId));buffer.append("</RQConditionSetId>");
         buffer.append("<RQQuestId>");buffer.append(ValueConverter.intToString(questId));buffer.append("</RQQuestId>");
         buffer.append("<RQTypeEnum>");buffer.append(ValueConverter.intToString(typeEnum));buffer.append("</RQTypeEnum>");
         buffer.append("<RQVariableName>");buffer.append(XmlEscape.escapeXml(variableName));buffer.append("</RQVariableName>");
         // RecordId and CreatorId are optional, so a count or offset of 0 is left out, whereas the
         // four own tags above are written even when 0 or empty.
         if(this.count != 0) {
            buffer.append("<RecordId>");buffer.append(ValueConverter.intToString(this.count));buffer.append("</RecordId>");
        }
        if(this.offset != 0) {
            buffer.append("<CreatorId>");buffer.append(ValueConverter.intToString(this.offset));buffer.append("</CreatorId>");
        }
         buffer.append("</RQ_PersistantVariables>"); }
  
  // Each field is identified by its short tag in the binary form.
  @Override
  public void readField(Reader br, short fid) {
                // Tags 31505, 28315 and -1305 are the same values QuestState and GlobalVariable
                // use for their same-named fields; unknown tags fall through to
                // PagedRequest.readField.
                switch(fid) {
            case -31808:   conditionSetId = br.readInt();    break;
    case 31505:   questId = br.readInt();    break;
    case 28315:   typeEnum = br.readInt();    break;
    case -1305:   variableName = br.readString();    break;
            default: super.readField(br, fid);
        }
    }

  // Type tag written ahead of the field count and the fields.
  final static int typeId = 1655878897;
  @Override
  public void writeTo(Writer bw) {
                bw.writeInt(typeId);
        bw.writeInt(fieldCount());
        writeFields(bw);
    }

  @Override
  public void writeFields(Writer bw) {
                super.writeFields(bw);
        // Each own field is skipped when 0 or empty, matching the checks in fieldCount; since
        // readField only sets fields whose tag arrives, an object cleared by reset() before
        // reading keeps 0 or empty for skipped ones.
        if(conditionSetId != 0) {
            bw.writeShort((short)-31808);
            bw.writeInt(conditionSetId);
        }
        if(questId != 0) {
            bw.writeShort((short)31505);
            bw.writeInt(questId);
        }
        if(typeEnum != 0) {
            bw.writeShort((short)28315);
            bw.writeInt(typeEnum);
        }
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableName, ""))
        {
            bw.writeShort((short)-1305);
            bw.writeString(variableName);
        }
    }

  @Override
  public void applyOptions(SimpleXmlParser xml) {
         // Unmatched tag names are ignored and absent tags leave fields unchanged, so a partial
         // element updates only what it names.
         while(xml.nextTag()){
            java.lang.String nodeName = xml.getName();
        if(nodeName.equals("RQConditionSetId")) {
        conditionSetId = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if(nodeName.equals("RQQuestId")) {
        questId = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if(nodeName.equals("RQTypeEnum")) {
        typeEnum = com.teltatra.rfnative.rflib.ValueConverter.parseInt(xml.getText(0));
        }
        else if (nodeName.equals("RQVariableName")) {
        variableName = com.teltatra.itemservice.XmlEscape.unescapeXml(xml.getText(1));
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
    // Example: conditionSetId 0, questId 12, typeEnum 2 and variableName "x" add 3 to the
    // inherited count, and writeFields then emits exactly those three tagged values.
    int count = super.fieldCount();
        if(conditionSetId != 0)
            count++;
        if(questId != 0)
            count++;
        if(typeEnum != 0)
            count++;
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableName, ""))
            count++;
        return count;
    }

  /**
   * init() runs first and the own fields are cleared after it; returning this lets create() chain
   * the call.
   */
  public final PersistantVariable reset(){
        init();
                conditionSetId = 0;
        questId = 0;
        typeEnum = 0;
        variableName = "";
        return this; }
        }
