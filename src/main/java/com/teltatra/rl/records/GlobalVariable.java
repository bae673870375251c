/*
 * Converts a record holding an int typeEnum and a string variableName to and from two forms: an
 * XML element (appendQuery, applyOptions) and a tagged binary form (writeTo, writeFields,
 * readField). Both forms also carry the inherited count and offset, which the XML names RecordId
 * and CreatorId. writeTo writes the number from fieldCount before the fields, so fieldCount and
 * writeFields must skip the same zero or empty values. create() hands back an instance already
 * cleared by reset().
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

public class GlobalVariable extends PagedRequest
{
  public int typeEnum;
  public java.lang.String variableName;

  /**
   * A zero storageId returns a failed result carrying the message and makes no call; any other id
   * is passed to PagedRequest.fetch with the RQ_GlobalVariables name.
   */
  public static com.teltatra.async.tasks.Job deleteRecord(ServiceClient client, int storageId) {
        if(storageId == 0)
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        else
            return PagedRequest.fetch(client, storageId, "RQ_GlobalVariables"); }
  
  public static GlobalVariable create() { return new GlobalVariable().reset(); }
  
  @Override
  public Job buildCall(ServiceClient client) {
        // The inherited count is the storage id, so a count of 0 gives the failed result.
        return deleteRecord(client, this.count);
    }
  
  @Override
  public void appendQuery(CharBuffer buffer) {
         buffer.append("<RQ_GlobalVariables>");
         buffer.append("<RQTypeEnum>");buffer.append(ValueConverter.intToString(typeEnum));buffer.append("</RQTypeEnum>");
         buffer.append("<RQVariableName>");buffer.append(XmlEscape.escapeXml(variableName));buffer.append("</RQVariableName>");
         // Own fields are always written, zeros included, while RecordId and CreatorId appear only
         // when nonzero: typeEnum 3, variableName "a", count 7 and offset 0 give RQTypeEnum 3,
         // RQVariableName a and RecordId 7, with no CreatorId.
         if(this.count != 0) {
            buffer.append("<RecordId>");buffer.append(ValueConverter.intToString(this.count));buffer.append("</RecordId>");
        }
        if(this.offset != 0) {
            buffer.append("<CreatorId>");buffer.append(ValueConverter.intToString(this.offset));buffer.append("</CreatorId>");
        }
         buffer.append("</RQ_GlobalVariables>"); }
  
  // Each field is identified by its short tag in the binary form.
  @Override
  public void readField(Reader br, short fid) {
                switch(fid) {
            case 28315:   typeEnum = br.readInt();    break;
    case -1305:   variableName = br.readString();    break;
            default: super.readField(br, fid);
        }
    }

  // Type tag written ahead of the field count and the fields.
  final static int typeId = -1572401335;
  @Override
  public void writeTo(Writer bw) {
                bw.writeInt(typeId);
        bw.writeInt(fieldCount());
        writeFields(bw);
    }

  @Override
  public void writeFields(Writer bw) {
                super.writeFields(bw);
        // Only nonzero ints and non-empty strings are written, each as a short tag followed by its
        // value; fieldCount counts by the same tests.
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
         // Tags other than the four named are skipped, and a field whose tag never appears keeps
         // its current value; strings are unescaped to undo the escapeXml done in appendQuery.
         while(xml.nextTag()){
            java.lang.String nodeName = xml.getName();
        if(nodeName.equals("RQTypeEnum")) {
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
    int count = super.fieldCount();
        if(typeEnum != 0)
            count++;
        if(!com.teltatra.rfnative.rflib.util.StringUtils.stringEqualsNullSafe(variableName, ""))
            count++;
        return count;
    }

  public final GlobalVariable reset(){
        init();
                typeEnum = 0;
        variableName = "";
        return this; }
        }
