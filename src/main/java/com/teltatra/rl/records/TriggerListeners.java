/*
 * Holds one RQ_TriggerListeners record linking a condition set, a quest and a trigger id.
 * appendQuery and applyOptions carry it as XML. writeTo, writeFields and readField carry it as
 * tagged binary pairs, and readField passes unknown tags to the superclass. The inherited count
 * and offset hold RecordId and CreatorId, and buildCall deletes by count.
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

public class TriggerListeners extends PagedRequest {
    public int conditionSetId;
    public int questId;
    public int triggerId;
    
    public static Job deleteById(ServiceClient client, int id) {
		// Id 0 short-circuits to a failed BoolIntResult; other ids reach fetch with the table tag.
		if (id==0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		return fetch(client, id, "RQ_TriggerListeners");
	}
	
	public static TriggerListeners newInstance() {
        return new TriggerListeners().reset();
	}

	/**
	 * count holds the RecordId that deleteById receives.
	 */
	@Override
	public Job buildCall(ServiceClient client) { return deleteById(client, count); }
    
    @Override
    public void appendQuery(CharBuffer out) {
        out.append("<RQ_TriggerListeners>");
        out.append("<RQConditionSetId>");
        out.append(ValueConverter.intToString(conditionSetId));
        out.append("</RQConditionSetId>");
        out.append("<RQQuestId>");
        out.append(ValueConverter.intToString(questId));
        out.append("</RQQuestId>");
        out.append("<RQTriggerId>");
        out.append(ValueConverter.intToString(triggerId));
        out.append("</RQTriggerId>");
        // The three ids always appear, zero or not; the RecordId and CreatorId tags are written
        // only for nonzero values.
        if (count != 0) {
        	out.append("<RecordId>");
        	out.append(ValueConverter.intToString(count));
        	out.append("</RecordId>");
        }
        if (offset != 0) {
        	out.append("<CreatorId>");
        	out.append(ValueConverter.intToString(offset));
        	out.append("</CreatorId>");
        }
        out.append("</RQ_TriggerListeners>");
    }
    
    @Override
    public void readField(Reader in, short field) {
        switch (field) {
        // The condition set and quest tags are shared with StatListeners; tag 1295 fills
        // triggerId, and unknown tags go to the superclass.
        case -31808: conditionSetId = in.readInt(); break;
        case 31505: questId = in.readInt(); break;
        case 1295: triggerId = in.readInt(); break;
        default: super.readField(in, field); break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // After the fixed int comes fieldCount; conditionSetId 4, questId 6 and triggerId 0 give
        // the inherited count plus 2.
        out.writeInt(-2037284361);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // Only nonzero ids are written, each as a short tag and an int, after the superclass
        // fields.
        if (conditionSetId != 0) { out.writeShort((short)-31808); out.writeInt(conditionSetId); }
        if (questId != 0) { out.writeShort((short)31505); out.writeInt(questId); }
        if (triggerId != 0) { out.writeShort((short)1295); out.writeInt(triggerId); }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
		// Loops until nextTag is false; every value here is an int parsed from getText(0).
		while (parser.nextTag()) {
			String name = parser.getName();
			if (name.equals("RQConditionSetId")) {
				conditionSetId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQQuestId")) {
				questId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQTriggerId")) {
				triggerId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RecordId")) {
				count = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("CreatorId")) {
				offset = ValueConverter.parseInt(parser.getText(0));
			}
		}
	}

    @Override
    public int fieldCount() {
        // Same three tests as writeFields; changing one without the other breaks readers that
        // trust the count.
        int n = super.fieldCount();
        if (conditionSetId != 0) n++;
        if (questId != 0) n++;
        if (triggerId != 0) n++;
        return n;
    }

    public final TriggerListeners reset() {
        // Resets inherited state, then zeroes the three ids so none of them is written.
        init();
        conditionSetId = 0;
        questId = 0;
        triggerId = 0;
        return this;
    }
}
