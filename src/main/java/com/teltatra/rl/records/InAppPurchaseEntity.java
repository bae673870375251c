/*
 * Holds one RLInAppPurchaseEntity record of two int values. appendQuery and applyOptions convert
 * it to and from XML, and readField, writeFields and writeTo convert it to and from a tagged
 * binary layout. The inherited count and offset appear in XML as RecordId and CreatorId. writeTo
 * puts the result of fieldCount before the tagged pairs, so fieldCount and writeFields must test
 * the same zero cases. Instances come zeroed from create or filled from of through setValues, and
 * InAppPurchaseEntityRequest builds list queries.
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

public class InAppPurchaseEntity extends PagedRequest {

    public int datePurchased;
    public int iapId;

    public static Job delete(ServiceClient serviceClient, int id) {
        // An id of 0 gives a failed BoolIntResult without reaching fetch.
        if (id == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }

        return fetch(serviceClient, id, "RLInAppPurchaseEntity");
    }

    public static InAppPurchaseEntityRequest request(int limit, int offset, int options) {
        return InAppPurchaseEntityRequest.request(limit, offset, options);
    }

    @Override
    public Job buildCall(ServiceClient serviceClient) {
        // Passes the inherited count, the value written as RecordId, so an instance with count 0
        // fails in delete.
        return delete(serviceClient, count);
    }

    @Override
    public void appendQuery(CharBuffer buffer) {
        // Both own values are always written, even when 0; RecordId and CreatorId appear only when
        // nonzero.
        buffer.append("<RLInAppPurchaseEntity>");

        buffer.append("<MSP_DatePurchased>");
        buffer.append(ValueConverter.intToString(datePurchased));
        buffer.append("</MSP_DatePurchased>");

        buffer.append("<MSP_IAPID>");
        buffer.append(ValueConverter.intToString(iapId));
        buffer.append("</MSP_IAPID>");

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

        buffer.append("</RLInAppPurchaseEntity>");
    }

    public static InAppPurchaseEntity create() {
        return new InAppPurchaseEntity().reset();
    }

    // Field tags of the binary record format
    @Override
    public void readField(Reader reader, short tag) {
        switch (tag) {
            case -29738:
                iapId = reader.readInt();
                break;

            case -23162:
                datePurchased = reader.readInt();
                break;

            default:
                // Any other tag is passed to the superclass for inherited fields.
                super.readField(reader, tag);
        }
    }

    // Record type id, field count, then the tagged fields
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(-217624807);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public static InAppPurchaseEntity of(int datePurchased, int iapId) {
        // Built with new rather than create; setValues calls init before assigning, so of(0, 0)
        // leaves the same values reset would.
        InAppPurchaseEntity result = new InAppPurchaseEntity();
        result.setValues(datePurchased, iapId);
        return result;
    }

    @Override
    public void writeFields(Writer writer) {
        // Writes datePurchased before iapId, the reverse of the case order in readField; the
        // switch matches by tag, so the order only matters for the byte layout and not for
        // reading.
        super.writeFields(writer);

        if (datePurchased != 0) {
            writer.writeShort((short) -23162);
            writer.writeInt(datePurchased);
        }

        if (iapId != 0) {
            writer.writeShort((short) -29738);
            writer.writeInt(iapId);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Unlisted tag names are ignored, and a later duplicate overwrites an earlier one.
        while (parser.nextTag()) {
            String tagName = parser.getName();

            if (tagName.equals("MSP_DatePurchased")) {
                datePurchased = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_IAPID")) {
                iapId = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("RecordId")) {
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // For datePurchased 0 and iapId 3 this returns the inherited count plus 1, matching the
        // single pair that writeFields emits.
        int fields = super.fieldCount();

        if (datePurchased != 0) {
            fields++;
        }

        if (iapId != 0) {
            fields++;
        }

        return fields;
    }

    public final InAppPurchaseEntity setValues(int datePurchased, int iapId) {
        // Zero arguments are stored as given; they only cause the field to be left out of the
        // binary output.
        init();
        this.datePurchased = datePurchased;
        this.iapId = iapId;
        return this;
    }

    public final InAppPurchaseEntity reset() {
        // init runs first, then both values are zeroed; returning this lets create chain the call.
        init();

        datePurchased = 0;
        iapId = 0;

        return this;
    }
}
