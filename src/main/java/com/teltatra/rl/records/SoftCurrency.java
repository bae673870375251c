/*
 * Holds one RLIAPSoftCurrency record of three int values. appendQuery and applyOptions convert it
 * to and from XML, and readField, writeFields and writeTo convert it to and from a tagged binary
 * layout. The inherited count and offset appear in XML as RecordId and CreatorId when nonzero.
 * writeTo writes the result of fieldCount before the pairs from writeFields, so both depend on the
 * same zero tests. getDescriptor lazily builds a SessionInfo from the instance, and request passes
 * list queries to SoftCurrencyRequest.
 */
package com.teltatra.rl.records;

import com.teltatra.net.reply.SessionInfo;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;

public class SoftCurrency extends PagedRequest {

    public int mspId;
    public int payoutCoins;
    public int priceDiamonds;

    public static Job delete(ServiceClient serviceClient, int id) {
        // An id of 0 returns a failed BoolIntResult, so fetch only sees a nonzero id.
        if (id == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }

        return fetch(serviceClient, id, "RLIAPSoftCurrency");
    }

    public static SoftCurrencyRequest request(int limit, int offset, int options) {
        return SoftCurrencyRequest.request(limit, offset, options);
    }

    @Override
    public Job buildCall(ServiceClient serviceClient) {
        // Uses the inherited count, the value written as RecordId, so count 0 gives the failed
        // result.
        return delete(serviceClient, count);
    }

    @Override
    public void appendQuery(CharBuffer buffer) {
        // The three own values are always written, even at 0. For mspId 4, payoutCoins 0,
        // priceDiamonds 20 and count 0, the output has <MSP_PayoutCoins>0</MSP_PayoutCoins> and no
        // RecordId.
        buffer.append("<RLIAPSoftCurrency>");

        buffer.append("<MSP_Id>");
        buffer.append(ValueConverter.intToString(mspId));
        buffer.append("</MSP_Id>");

        buffer.append("<MSP_PayoutCoins>");
        buffer.append(ValueConverter.intToString(payoutCoins));
        buffer.append("</MSP_PayoutCoins>");

        buffer.append("<MSP_PriceDiamonds>");
        buffer.append(ValueConverter.intToString(priceDiamonds));
        buffer.append("</MSP_PriceDiamonds>");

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

        buffer.append("</RLIAPSoftCurrency>");
    }

    public static SoftCurrency create() {
        return new SoftCurrency().reset();
    }

    // Field tags of the binary record format
    @Override
    public void readField(Reader reader, short tag) {
        switch (tag) {
            // This tag and the payoutCoins tag below match the tags LevelReward uses for its mspId
            // and payoutCoins.
            case -32746:
                mspId = reader.readInt();
                break;

            case 18752:
                payoutCoins = reader.readInt();
                break;

            case -22409:
                priceDiamonds = reader.readInt();
                break;

            default:
                // Other tags go to the superclass for inherited fields.
                super.readField(reader, tag);
        }
    }

    // Record type id, field count, then the tagged fields
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(1233690958);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /**
     * Setting this field to null makes the next getDescriptor call build a new SessionInfo; reset
     * and create leave it untouched.
     */
    public SessionInfo descriptor;

    /**
     * Built on the first call and cached in the public field; if fromTemplate returns null, the next
     * call tries again.
     */
    public final SessionInfo getDescriptor() {
        if (descriptor == null) {
            descriptor = SessionInfo.fromTemplate(this);
        }
        return descriptor;
    }

    @Override
    public void writeFields(Writer writer) {
        // Inherited fields come first. Each nonzero own value then follows as a short tag and an
        // int, using the tags readField matches.
        super.writeFields(writer);

        if (mspId != 0) {
            writer.writeShort((short) -32746);
            writer.writeInt(mspId);
        }

        if (payoutCoins != 0) {
            writer.writeShort((short) 18752);
            writer.writeInt(payoutCoins);
        }

        if (priceDiamonds != 0) {
            writer.writeShort((short) -22409);
            writer.writeInt(priceDiamonds);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Unlisted tag names are skipped, and a repeated name overwrites the earlier value.
        while (parser.nextTag()) {
            String tagName = parser.getName();

            if (tagName.equals("MSP_Id")) {
                mspId = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PayoutCoins")) {
                payoutCoins = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PriceDiamonds")) {
                priceDiamonds = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("RecordId")) {
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // For mspId 4, payoutCoins 0 and priceDiamonds 20 this returns the inherited count plus 2,
        // matching the two pairs written.
        int fields = super.fieldCount();

        if (mspId != 0) {
            fields++;
        }

        if (payoutCoins != 0) {
            fields++;
        }

        if (priceDiamonds != 0) {
            fields++;
        }

        return fields;
    }

    public final SoftCurrency reset() {
        init();

        mspId = 0;
        payoutCoins = 0;
        priceDiamonds = 0;

        return this;
    }
}
