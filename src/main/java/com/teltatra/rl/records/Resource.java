/*
 * Holds an RLResource record's id and name and converts it between an XML element (appendQuery
 * out, applyOptions in) and a tagged binary form (writeTo/writeFields out, readField in). The
 * inherited count and offset travel with it and are named RecordId and CreatorId in the XML. blank
 * gives id 0 and an empty name. buildCall passes count to delete, which returns a failed result
 * instead of a call when count is 0.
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

public class Resource extends PagedRequest {
    public String name;
    public int id;

    public static Job delete(ServiceClient callSite, int modelID) {
        return modelID == 0 ? BoolIntResult.create(false, 0,"Failed to delete item, no record ID."):
                PagedRequest.fetch(callSite, modelID, "RLResource" );
    }

    public static Resource blank() {
        return new Resource().reset();
    }

    @Override
    public Job buildCall(ServiceClient callSite) { return Resource.delete(callSite, this.count); }

    /**
     * The name is escaped before it goes between tags and applyOptions unescapes it, so markup
     * characters in a name do not break the element.
     */
    @Override
    public void appendQuery(CharBuffer buffer) {
        buffer.append("<RLResource>");
        buffer.append("<MSP_Id>");
        buffer.append(ValueConverter.intToString(this.id));
        buffer.append("</MSP_Id>");
        buffer.append("<MSP_Name>");
        buffer.append(XmlEscape.escapeXml(this.name));
        buffer.append("</MSP_Name>");
        if (this.count != 0) {
            buffer.append("<RecordId>");
            buffer.append(ValueConverter.intToString(this.count));
            buffer.append("</RecordId>");
        }
        if (this.offset != 0) {
            buffer.append("<CreatorId>");
            buffer.append(ValueConverter.intToString(this.offset));
            buffer.append("</CreatorId>");
        }
        buffer.append("</RLResource>");
    }

    // Field tags match those written by writeFields.
    @Override
    public void readField(Reader reader, short fieldNumber) {
        // A field absent from the input keeps its current value; after reset that means id 0 and
        // an empty name.
        switch (fieldNumber) {
            case 2473:
                this.name = reader.readString();
                break;
            case -32746:
                this.id = reader.readInt();
                break;

            default:
                super.readField(reader, fieldNumber);
        }
    }

    // Type id, number of set fields, then the fields themselves.
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(-21820513);
        writer.writeInt(fieldCount());
        this.writeFields(writer);
    }

    /**
     * Id is written only when nonzero, and name only when it does not equal the empty string;
     * fieldCount uses the same two tests so the count from writeTo matches the fields written.
     */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);

        if (this.id!=0) {
            writer.writeShort((short)-32746);
            writer.writeInt(this.id);
        }

        if (!StringUtils.stringEqualsNullSafe(this.name, "")) {
            writer.writeShort((short)2473);
            writer.writeString(this.name);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser reader) {
        while (reader.nextTag()) {
            String tag = reader.getName();
            if (tag.equals("MSP_Id")) {
                this.id = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_Name")) {
                // Reverses the escaping appendQuery applied; this tag reads getText(1) while the
                // numeric tags read getText(0).
                this.name = XmlEscape.unescapeXml(reader.getText(1));
            } else if (tag.equals("RecordId")) {
                this.count = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("CreatorId")) {
                this.offset = ValueConverter.parseInt(reader.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.id!=0) {++count;}
        if (!StringUtils.stringEqualsNullSafe(this.name, "")) {++count;}
        return count;
    }

    /**
     * Setting name to the empty string makes writeFields and fieldCount treat it as absent, so a
     * blank Resource writes only base fields.
     */
    public final Resource reset() {
        init();
        this.id = 0;
        this.name = "";
        return this;
    }
}
