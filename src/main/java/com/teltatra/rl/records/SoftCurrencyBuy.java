/*
 * Holds one RLIAPSoftCurrencyBuy record with a single mspId value. appendQuery and applyOptions
 * convert it to and from XML, and readField, writeFields and writeTo handle a tagged binary
 * layout. writeTo writes the result of fieldCount before the fields, so fieldCount and writeFields
 * must skip the same zero value. create gives a zeroed instance, and forMspId gives one set
 * through setMspId.
 */
package com.teltatra.rl.records;

import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;

public class SoftCurrencyBuy extends PagedRequest {

    public int mspId;

    public static Job delete(ServiceClient serviceClient, int id) {
        // An id of 0 returns a failed BoolIntResult without calling fetch.
        if (id == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }

        return fetch(serviceClient, id, "RLIAPSoftCurrencyBuy");
    }

    @Override
    public Job buildCall(ServiceClient serviceClient) {
        // Uses the inherited count, the value written as RecordId, so count 0 fails in delete.
        return delete(serviceClient, count);
    }

    @Override
    public void appendQuery(CharBuffer buffer) {
        // MSP_Id is always written, even at 0; RecordId and CreatorId appear only when nonzero.
        buffer.append("<RLIAPSoftCurrencyBuy>");

        buffer.append("<MSP_Id>");
        buffer.append(ValueConverter.intToString(mspId));
        buffer.append("</MSP_Id>");

        if (count != 0) {
            buffer.append("<RecordId>");
            buffer.append(ValueConverter.intToString(count));
            buffer.append("</RecordId>");
        }

        if (offset != 0) {
            buffer.append("<CreatorId>");
            buffer.append(ValueConverter.intToString(offset));
            buffer.append("</CreatorId>");
        }

        buffer.append("</RLIAPSoftCurrencyBuy>");
    }

    public static SoftCurrencyBuy forMspId(int id) {
        // Built with new rather than create; setMspId calls init before assigning, so forMspId(0)
        // ends in the same state reset gives.
        SoftCurrencyBuy result = new SoftCurrencyBuy();
        result.setMspId(id);
        return result;
    }

    // Field tags of the binary record format
    @Override
    public void readField(Reader reader, short tag) {
        switch (tag) {
            // This is the same mspId tag used by SoftCurrency and LevelReward; other tags go to
            // the superclass.
            case -32746:
                mspId = reader.readInt();
                break;

            default:
                super.readField(reader, tag);
        }
    }

    // Record type id, field count, then the tagged fields
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(-642391378);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public final SoftCurrencyBuy setMspId(int id) {
        // init runs before the value is stored, so the inherited state is reinitialized on every
        // call.
        init();
        this.mspId = id;
        return this;
    }

    @Override
    public void writeFields(Writer writer) {
        // The single pair is written only for a nonzero mspId, after the inherited fields.
        super.writeFields(writer);

        if (mspId != 0) {
            writer.writeShort((short) -32746);
            writer.writeInt(mspId);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Unlisted tag names are ignored, and a repeated name overwrites the earlier value.
        while (parser.nextTag()) {
            String tagName = parser.getName();

            if (tagName.equals("MSP_Id")) {
                mspId = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("RecordId")) {
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    public static SoftCurrencyBuy create() {
        return new SoftCurrencyBuy().reset();
    }

    @Override
    public int fieldCount() {
        // Returns the inherited count plus 1 when mspId is nonzero, for example 7, and the
        // inherited count alone when it is 0.
        int fields = super.fieldCount();

        if (mspId != 0) {
            fields++;
        }

        return fields;
    }

    public final SoftCurrencyBuy reset() {
        init();

        mspId = 0;

        return this;
    }
}
