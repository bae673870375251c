/*
 * Holds one RLLevelReward record of seven int values. appendQuery and applyOptions move it to and
 * from XML elements, and readField, writeFields and writeTo move it to and from a tagged binary
 * layout. The inherited count and offset go into XML as RecordId and CreatorId only when nonzero.
 * writeTo writes the result of fieldCount before the pairs from writeFields, so both methods must
 * skip exactly the same zero values. create and reset give a zeroed instance, and request passes
 * list queries to LevelRewardRequest.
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

public class LevelReward extends PagedRequest {

    /**
     * Each of the seven values is written to XML even when 0, but written to the binary layout
     * only when nonzero.
     */
    public int expRequired;
    public int mspId;
    public int payoutCoins;
    public int payoutDiamonds;
    public int payoutFame;
    public int payoutMspCoins;
    public int payoutMspFame;

    public static LevelRewardRequest request(int limit, int offset, int options) {
        return LevelRewardRequest.create(limit, offset, options);
    }

    public static Job delete(ServiceClient serviceClient, int id) {
        // An id of 0 returns a failed BoolIntResult with a message, so fetch only ever sees a
        // nonzero id.
        if (id == 0) {
            return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
        }

        return fetch(serviceClient, id, "RLLevelReward");
    }

    @Override
    public Job buildCall(ServiceClient serviceClient) {
        // Uses the inherited count, the value written as RecordId, so an instance with count 0
        // takes the failed branch of delete.
        return delete(serviceClient, count);
    }

    @Override
    public void appendQuery(CharBuffer buffer) {
        // All seven own elements are always present. For expRequired 100, payoutCoins 50, count 0
        // and offset 9, the other five elements hold 0, RecordId is left out and CreatorId holds
        // 9.
        buffer.append("<RLLevelReward>");

        buffer.append("<MSP_ExpRequired>");
        buffer.append(ValueConverter.intToString(expRequired));
        buffer.append("</MSP_ExpRequired>");

        buffer.append("<MSP_Id>");
        buffer.append(ValueConverter.intToString(mspId));
        buffer.append("</MSP_Id>");

        buffer.append("<MSP_PayoutCoins>");
        buffer.append(ValueConverter.intToString(payoutCoins));
        buffer.append("</MSP_PayoutCoins>");

        buffer.append("<MSP_PayoutDiamonds>");
        buffer.append(ValueConverter.intToString(payoutDiamonds));
        buffer.append("</MSP_PayoutDiamonds>");

        buffer.append("<MSP_PayoutFame>");
        buffer.append(ValueConverter.intToString(payoutFame));
        buffer.append("</MSP_PayoutFame>");

        // The XML names spell MSPCoins and MSPFame in capitals while the fields use Msp.
        // applyOptions compares with String.equals, which is case-sensitive, so a renamed tag must
        // change in both methods.
        buffer.append("<MSP_PayoutMSPCoins>");
        buffer.append(ValueConverter.intToString(payoutMspCoins));
        buffer.append("</MSP_PayoutMSPCoins>");

        buffer.append("<MSP_PayoutMSPFame>");
        buffer.append(ValueConverter.intToString(payoutMspFame));
        buffer.append("</MSP_PayoutMSPFame>");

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

        buffer.append("</RLLevelReward>");
    }

    public static LevelReward create() {
        return new LevelReward().reset();
    }

    // Field tags of the binary record format
    @Override
    public void readField(Reader reader, short tag) {
        switch (tag) {
            case -29126:
                expRequired = reader.readInt();
                break;

            // The tag for mspId and the tag for payoutCoins below are the same values SoftCurrency
            // uses for its mspId and payoutCoins fields.
            case -32746:
                mspId = reader.readInt();
                break;

            case 18752:
                payoutCoins = reader.readInt();
                break;

            case 16052:
                payoutDiamonds = reader.readInt();
                break;

            case -17754:
                payoutFame = reader.readInt();
                break;

            case 14794:
                payoutMspCoins = reader.readInt();
                break;

            case -3459:
                payoutMspFame = reader.readInt();
                break;

            default:
                // Unmatched tags go to the superclass so inherited fields are read from the same
                // stream.
                super.readField(reader, tag);
        }
    }

    // Record type id, field count, then the tagged fields
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(20709931);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // Inherited fields are written first. Each own value then follows as a short tag and an
        // int, using the tags readField matches, and zero values are skipped in the same way
        // fieldCount skips them.
        super.writeFields(writer);
        if (expRequired != 0) {
            writer.writeShort((short) -29126);
            writer.writeInt(expRequired);
        }

        if (mspId != 0) {
            writer.writeShort((short) -32746);
            writer.writeInt(mspId);
        }

        if (payoutCoins != 0) {
            writer.writeShort((short) 18752);
            writer.writeInt(payoutCoins);
        }

        if (payoutDiamonds != 0) {
            writer.writeShort((short) 16052);
            writer.writeInt(payoutDiamonds);
        }

        if (payoutFame != 0) {
            writer.writeShort((short) -17754);
            writer.writeInt(payoutFame);
        }

        if (payoutMspCoins != 0) {
            writer.writeShort((short) 14794);
            writer.writeInt(payoutMspCoins);
        }

        if (payoutMspFame != 0) {
            writer.writeShort((short) -3459);
            writer.writeInt(payoutMspFame);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
        // Each tag name is compared exactly. Names not listed are skipped, and a repeated name
        // leaves the last value.
        while (parser.nextTag()) {
            String tagName = parser.getName();

            if (tagName.equals("MSP_ExpRequired")) {
                expRequired = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_Id")) {
                mspId = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PayoutCoins")) {
                payoutCoins = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PayoutDiamonds")) {
                payoutDiamonds = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PayoutFame")) {
                payoutFame = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PayoutMSPCoins")) {
                payoutMspCoins = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("MSP_PayoutMSPFame")) {
                payoutMspFame = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("RecordId")) {
                count = ValueConverter.parseInt(parser.getText(0));
            } else if (tagName.equals("CreatorId")) {
                offset = ValueConverter.parseInt(parser.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // For expRequired 100, payoutCoins 50 and the other five at 0, this returns the inherited
        // count plus 2, matching the two pairs writeFields writes.
        int fields = super.fieldCount();

        if (expRequired != 0) {
            fields++;
        }

        if (mspId != 0) {
            fields++;
        }

        if (payoutCoins != 0) {
            fields++;
        }

        if (payoutDiamonds != 0) {
            fields++;
        }

        if (payoutFame != 0) {
            fields++;
        }

        if (payoutMspCoins != 0) {
            fields++;
        }

        if (payoutMspFame != 0) {
            fields++;
        }

        return fields;
    }

    public final LevelReward reset() {
        // init runs before the seven values are zeroed; returning this lets create chain the call.
        init();

        expRequired = 0;
        mspId = 0;
        payoutCoins = 0;
        payoutDiamonds = 0;
        payoutFame = 0;
        payoutMspCoins = 0;
        payoutMspFame = 0;

        return this;
    }
}
