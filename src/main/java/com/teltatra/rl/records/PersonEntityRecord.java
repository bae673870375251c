/*
 * Carries four game fields on top of the PagedRequest base and moves them through three forms: XML
 * out in appendQuery, XML in through applyOptions, and a tagged binary form through writeTo,
 * writeFields and readField. The binary form is a type id, a field count, then tag and value
 * pairs, so fieldCount and writeFields must test the same conditions. buildCall goes through
 * delete, which sends the RecordId held in count.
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

/**
 * Record of the RLPersonEntity table. In both XML directions, count carries the RecordId and
 * offset carries the CreatorId. Either one is left out of the XML when it is zero.
 */
public class PersonEntityRecord extends PagedRequest {
    /**
     * reset sets these to 0, and only non-zero values reach the binary form.
     */
    public int finishTime, inMovieSetId, personId;
    public boolean vipPayoutReady;

    /**
     * Builds a query, not a record: the arguments go straight to PersonEntityQuery.of.
     */
    public static PersonEntityQuery query(int subset, int count, int finishTime) {
        return PersonEntityQuery.of(subset, count, finishTime);
    }

    /**
     * A zero record id returns a failed result at once and makes no service call.
     */
    public static Job delete(ServiceClient callSite, int recordId) {
        // A non-zero id goes to PagedRequest.fetch with the table name RLPersonEntity.
        return recordId == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") :
                PagedRequest.fetch(callSite, recordId, "RLPersonEntity");
    }

    /**
     * Example: create(100, 7, 3, true) gives a record holding those four values over whatever base
     * state init sets.
     */
    public static PersonEntityRecord create(int finishTime, int inMovieSetId, int personId, boolean vipPayoutReady) {
        return new PersonEntityRecord().init(finishTime, inMovieSetId, personId, vipPayoutReady);
    }

    public static PersonEntityRecord blank() {
        // The fields start from the same zero state that reset gives.
        return new PersonEntityRecord().reset();
    }


    /**
     * The base init() runs before the four assignments, so afterwards the fields hold these
     * argument values.
     */
    public final PersonEntityRecord init(int finishTime, int inMovieSetId, int personId, boolean vipPayoutReady) {
        init();
        this.finishTime = finishTime;
        this.inMovieSetId = inMovieSetId;
        this.personId = personId;
        this.vipPayoutReady = vipPayoutReady;
        return this;
    }


    @Override
    public Job buildCall(ServiceClient callSite) {
        // Passes count, which holds the RecordId. A record whose count is 0 gets the immediate
        // failure result from delete.
        return PersonEntityRecord.delete(callSite, this.count);
    }

    @Override
    public void appendQuery(CharBuffer buffer) {
        // Every MSP_ field is written here even when it is zero or false. The binary form in
        // writeFields leaves those out.
        buffer.append("<RLPersonEntity>");
        buffer.append("<MSP_FinishTime>");
        // ValueConverter writes each value as text, in the form applyOptions reads back with
        // parseInt and parseBoolean.
        buffer.append(ValueConverter.intToString(this.finishTime));
        buffer.append("</MSP_FinishTime>");
        buffer.append("<MSP_InMovieSetId>");
        buffer.append(ValueConverter.intToString(this.inMovieSetId));
        buffer.append("</MSP_InMovieSetId>");
        buffer.append("<MSP_PersonId>");
        buffer.append(ValueConverter.intToString(this.personId));
        buffer.append("</MSP_PersonId>");
        buffer.append("<MSP_VIPPayoutReady>");
        buffer.append(ValueConverter.booleanToString(this.vipPayoutReady));
        buffer.append("</MSP_VIPPayoutReady>");
        // Example: count 12 and offset 0 write <RecordId>12</RecordId> and no CreatorId.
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
        buffer.append("</RLPersonEntity>");
    }

    // Field tags match those written by writeFields.
    @Override
    public void readField(Reader reader, short fieldNumber) {
        // Tags not listed here go to the base readField.
        switch (fieldNumber) {
            case -20313:
                // Each value is read right after its tag, at the width writeFields used: a
                // four-byte int, or one boolean.
                this.finishTime = reader.readInt();
                break;
            case -1106:
                this.inMovieSetId = reader.readInt();
                break;
            case 11130:
                this.personId = reader.readInt();
                break;
            case 4077:
                this.vipPayoutReady = reader.readBoolean();
                break;
            default:
                super.readField(reader, fieldNumber);
        }
    }

    // Type id, number of set fields, then the fields themselves.
    @Override
    public void writeTo(Writer writer) {
        // This type id and the field tags are part of the stored format. Changing any of them
        // breaks reading data that was already written.
        writer.writeInt(1042487750);
        // The count comes before the fields, so a reader knows how many tag and value pairs
        // follow.
        writer.writeInt(fieldCount());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // Base fields go first. Only non-zero ints and a true flag are written. readField assigns
        // only the field whose tag arrives, so an omitted field reads back as 0 or false only if
        // the target started blank.
        super.writeFields(writer);
        if (this.finishTime != 0) {
            // Written as a short, and it must equal the matching case in readField.
            writer.writeShort((short)-20313);
            writer.writeInt(this.finishTime);
        }
        if (this.inMovieSetId != 0) {
            writer.writeShort((short)-1106);
            writer.writeInt(this.inMovieSetId);
        }
        if (this.personId != 0) {
            writer.writeShort((short)11130);
            writer.writeInt(this.personId);
        }
        // The flag is written only when true, so the boolean that follows is always true.
        if (this.vipPayoutReady) {
            writer.writeShort((short)4077);
            writer.writeBoolean(this.vipPayoutReady);
        }
    }

    @Override
    public void applyOptions(SimpleXmlParser reader) {
        // Unknown tags are ignored. If a tag repeats, the last value wins.
        while (reader.nextTag()) {
            // Tag names are compared case-sensitively.
            String tag = reader.getName();
            if (tag.equals("MSP_FinishTime")) {
                // The text of the tag is parsed and replaces whatever the field held.
                this.finishTime = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_InMovieSetId")) {
                this.inMovieSetId = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_PersonId")) {
                this.personId = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("MSP_VIPPayoutReady")) {
                this.vipPayoutReady = ValueConverter.parseBoolean(reader.getText(0));
            } else if (tag.equals("RecordId")) {
                this.count = ValueConverter.parseInt(reader.getText(0));
            } else if (tag.equals("CreatorId")) {
                this.offset = ValueConverter.parseInt(reader.getText(0));
            }
        }
    }

    @Override
    public int fieldCount() {
        // This must test exactly the same conditions as writeFields, because writeTo puts this
        // number ahead of the fields. For example, finishTime 5, personId 0 and the flag true add
        // 2 to the base count.
        int count = super.fieldCount();
        if (this.finishTime != 0) {++count;}
        if (this.inMovieSetId != 0) {++count;}
        if (this.personId != 0) {++count;} 
        if (this.vipPayoutReady) {++count;} 
        // Example: with all four zero or false, the base count comes back unchanged.
        return count;
    }


    /**
     * blank() and PersonEntityQuery.createQuery hand out objects in this state.
     */
    public final PersonEntityRecord reset() {
        // The base init runs first, as in the four-argument init.
        init();
        this.finishTime = 0;
        this.inMovieSetId = 0;
        this.personId = 0;
        this.vipPayoutReady = false;
        return this;
    }
}
