/*
 * Holds the five reward amounts of an RLRandomReward record and converts them to and from two
 * forms. One is an XML element written by appendQuery and read back by applyOptions. The other is
 * a tagged binary form written by writeTo/writeFields and read field by field through readField.
 * Both forms also carry the inherited count and offset, which the XML names RecordId and
 * CreatorId. buildCall passes count to delete, so a record whose count is 0 gets a failed result
 * instead of a call.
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

public class RandomReward extends PagedRequest {
    /**
     * In binary form 0 doubles as absent: writeFields skips zero amounts and fieldCount leaves
     * them uncounted.
     */
    public int coins , diamonds, fame, mspCoins, mspFame;

    public static RandomRewardQuery of(int field1, int field2, int recordId) {
        return RandomRewardQuery.of(field1, field2, recordId);
    }

    /**
     * A modelID of 0 returns a failed BoolIntResult with this message at once; any other id goes
     * to PagedRequest.fetch with the RLRandomReward type name.
     */
    public static Job delete(ServiceClient callSite, int modelID) {
        return modelID == 0 ? BoolIntResult.create(false, 0,"Failed to delete item, no record ID."):
                PagedRequest.fetch(callSite, modelID, "RLRandomReward" );
    }

    public static RandomReward create(int coins, int diamonds, int fame, int mspCoins, int mspFame) {
        return new RandomReward().init(coins, diamonds, fame, mspCoins, mspFame);
    }

    public static RandomReward blank() {
        return new RandomReward().reset();
    }


    /**
     * Runs the inherited init() before assigning the amounts; create uses this on a fresh
     * instance.
     */
    public final RandomReward init(int coins, int diamonds, int fame, int mspCoins, int mspFame) {
        init();
        this.coins = coins;
        this.diamonds = diamonds;
        this.fame = fame;
        this.mspCoins = mspCoins;
        this.mspFame = mspFame;
        return this;
    }


    @Override
    public Job buildCall(ServiceClient callSite) { return RandomReward.delete(callSite, this.count); }

    /**
     * Every amount tag is written even when 0, unlike the binary form; RecordId and CreatorId
     * appear only when count or offset is nonzero. For coins 5 and all else 0 the element holds
     * MSP_Coins 5, four tags holding 0, and no RecordId.
     */
    @Override
    public void appendQuery(CharBuffer buffer) {
        buffer.append("<RLRandomReward>");
        buffer.append("<MSP_Coins>");
        buffer.append(ValueConverter.intToString(this.coins));
        buffer.append("</MSP_Coins>");
        buffer.append("<MSP_Diamonds>");
        buffer.append(ValueConverter.intToString(this.diamonds));
        buffer.append("</MSP_Diamonds>");
        buffer.append("<MSP_Fame>");
        buffer.append(ValueConverter.intToString(this.fame));
        buffer.append("</MSP_Fame>");
        buffer.append("<MSP_MSPCoins>");
        buffer.append(ValueConverter.intToString(this.mspCoins));
        buffer.append("</MSP_MSPCoins>");
        buffer.append("<MSP_MSPFame>");
        buffer.append(ValueConverter.intToString(this.mspFame));
        buffer.append("</MSP_MSPFame>");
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
        buffer.append("</RLRandomReward>");
    }

    // Field tags match those written by writeFields.
    @Override
    public void readField(Reader reader, short fieldNumber) {
        // Only fields present in the input reach this switch, so an amount that was 0 when written
        // keeps whatever the instance already held; reading into a blank() instance leaves it 0.
        switch (fieldNumber) {
            case -15984:
                this.coins = reader.readInt();
                break;
            case 15899:
                this.diamonds = reader.readInt();
                break;
            case -6926:
                this.fame = reader.readInt();
                break;
            case 14693:
                this.mspCoins = reader.readInt();
                break;
            case -22357:
                this.mspFame = reader.readInt();
                break;
            default:
                super.readField(reader, fieldNumber);
        }
    }

    // Type id, number of set fields, then the fields themselves.
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(-421292381);
        writer.writeInt(fieldCount());
        this.writeFields(writer);
    }

    /**
     * Base fields come first, then each nonzero amount as a short tag followed by its int;
     * fieldCount must apply the same tests or the count writeTo puts first will disagree with the
     * fields after it.
     */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (this.coins != 0) {
            writer.writeShort((short)-15984);
            writer.writeInt(this.coins);
        }
        if (this.diamonds != 0) {
            writer.writeShort((short)15899);
            writer.writeInt(this.diamonds);
        }
        if (this.fame != 0) {
            writer.writeShort((short)-6926);
            writer.writeInt(this.fame);
        }
        if (this.mspCoins != 0) {
            writer.writeShort((short)14693);
            writer.writeInt(this.mspCoins);
        }
        if (this.mspFame != 0) {
            writer.writeShort((short)-22357);
            writer.writeInt(this.mspFame);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser reader) {
        while (reader.nextTag()) {
            String tag = reader.getName();
            if (tag.equals("MSP_Coins")) {
                this.coins = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_Diamonds")) {
                this.diamonds = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_Fame")) {
                this.fame = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_MSPCoins")) {
                this.mspCoins = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_MSPFame")) {
                this.mspFame = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("RecordId")) {
                this.count = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("CreatorId")) {
                this.offset = ValueConverter.parseInt(reader.getText(0));
            }
        }
    }

    /**
     * Counts exactly what writeFields emits: with base count 0, coins 5, fame 3 and the rest 0
     * this returns 2, matching the two tag/int pairs.
     */
    @Override
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.coins != 0) {++count;}
        if (this.diamonds != 0) {++count;}
        if (this.fame != 0) {++count;}
        if (this.mspCoins != 0) {++count;} 
        if (this.mspFame != 0) {++count;}
        return count;
    }


    /**
     * Zeros all five amounts after the inherited init(), so none is written in binary form;
     * blank() returns such an instance for results to be parsed into.
     */
    public final RandomReward reset() {
        init();
        this.coins = 0;
        this.diamonds = 0;
        this.fame = 0;
        this.mspCoins = 0;
        this.mspFame = 0;
        return this;
    }
}
