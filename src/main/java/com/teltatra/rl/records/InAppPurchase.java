/*
 * Holds one RLInAppPurchase record of three int values and converts it between three forms.
 * appendQuery writes it as an XML element, applyOptions reads that XML back, and readField,
 * writeFields and writeTo handle a tagged binary layout. The inherited count and offset travel in
 * both XML directions under the RecordId and CreatorId tags. writeTo writes the result of
 * fieldCount ahead of the pairs that writeFields emits, so those two methods must skip the same
 * zero values. create and reset give a zeroed instance, and request passes list queries on to
 * InAppPurchaseRequest.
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

public class InAppPurchase extends PagedRequest {

    public int cost;
    public int objectId;
    public int payout;

    public static InAppPurchaseRequest request(int limit, int offset, int options) {
        return InAppPurchaseRequest.request(limit, offset, options);
    }

    /**
     * An id of 0 returns a failed BoolIntResult with a message at once, so fetch is reached only
     * for a nonzero id.
     */
    public static Job delete(ServiceClient serviceClient, int id) {
        if (id == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }

        return fetch(serviceClient, id, "RLInAppPurchase");
    }

    @Override
    public Job buildCall(ServiceClient serviceClient) {
        // Uses the inherited count, the value appendQuery writes as RecordId, so an instance whose
        // count is 0 gets the failed result from delete.
        return delete(serviceClient, count);
    }

    @Override
    public void appendQuery(CharBuffer buffer) {
        buffer.append("<RLInAppPurchase>");

        // The three own values are written even when zero, unlike in writeFields; only RecordId
        // and CreatorId are dropped at 0. For cost 5, objectId 0, payout 7 and count 0, the output
        // has <MSP_ObjectId>0</MSP_ObjectId> and no RecordId element.
        buffer.append("<MSP_Cost>");
        buffer.append(ValueConverter.intToString(cost));
        buffer.append("</MSP_Cost>");

        buffer.append("<MSP_ObjectId>");
        buffer.append(ValueConverter.intToString(objectId));
        buffer.append("</MSP_ObjectId>");

        buffer.append("<MSP_Payout>");
        buffer.append(ValueConverter.intToString(payout));
        buffer.append("</MSP_Payout>");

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

        buffer.append("</RLInAppPurchase>");
    }

    public static InAppPurchase create() {
        return new InAppPurchase().reset();
    }

    // Field tags of the binary record format
    @Override
    public void readField(Reader reader, short tag) {
        switch (tag) {
            case -23210:
                cost = reader.readInt();
                break;

            case 30407:
                objectId = reader.readInt();
                break;

            case 17712:
                payout = reader.readInt();
                break;

            // Tags not matched here go to the superclass, so inherited fields can be read from the
            // same stream.
            default:
                super.readField(reader, tag);
        }
    }

    // Record type id, field count, then the tagged fields
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(812363359);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // Inherited fields come first. Each own value then follows as a short tag and an int,
        // using the tags readField matches, and a value of 0 writes nothing.
        super.writeFields(writer);

        if (cost != 0) {
            writer.writeShort((short) -23210);
            writer.writeInt(cost);
        }

        if (objectId != 0) {
            writer.writeShort((short) 30407);
            writer.writeInt(objectId);
        }

        if (payout != 0) {
            writer.writeShort((short) 17712);
            writer.writeInt(payout);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Tag names not listed are skipped, and a repeated name overwrites the earlier value.
        while (parser.nextTag()) {
            String tagName = parser.getName();

            if (tagName.equals("MSP_Cost")) {
                cost = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_ObjectId")) {
                objectId = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_Payout")) {
                payout = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("RecordId")) {
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // Uses the same nonzero tests as writeFields: for cost 5, objectId 0, payout 7 the result
        // is the inherited count plus 2, matching the two pairs written.
        int fields = super.fieldCount();

        if (cost != 0) {
            fields++;
        }

        if (objectId != 0) {
            fields++;
        }

        if (payout != 0) {
            fields++;
        }

        return fields;
    }

    public final InAppPurchase reset() {
        // init runs before the own fields are zeroed, and returning this lets create chain the
        // call.
        init();

        cost = 0;
        objectId = 0;
        payout = 0;

        return this;
    }
}
