/*
 * Holds one RQ_StatListeners record, which links a condition set, a quest and a variable id.
 * appendQuery and applyOptions carry it as XML. writeTo, writeFields and readField carry it as
 * tagged binary pairs, with the inherited count and offset standing for RecordId and CreatorId.
 * reset gives the zeroed starting state used by newInstance, and buildCall deletes by the
 * RecordId.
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

public class StatListeners extends PagedRequest {
    public int conditionSetId;
    public int questId;
    public int variableId;
    
    public static Job deleteById(ServiceClient client, int id) {
		// With id 0 no request is made and a failed BoolIntResult with a message comes back;
		// otherwise the id and table tag go to the inherited fetch.
		if (id==0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		return fetch(client, id, "RQ_StatListeners");
	}
	
	public static StatListeners newInstance() {
        return new StatListeners().reset();
	}

	/**
	 * The id comes from count, which applyOptions fills from RecordId.
	 */
	@Override
	public Job buildCall(ServiceClient client) { return deleteById(client, count); }
    
    @Override
    public void appendQuery(CharBuffer out) {
        out.append("<RQ_StatListeners>");
        out.append("<RQConditionSetId>");
        out.append(ValueConverter.intToString(conditionSetId));
        out.append("</RQConditionSetId>");
        out.append("<RQQuestId>");
        out.append(ValueConverter.intToString(questId));
        out.append("</RQQuestId>");
        out.append("<RQVariableId>");
        out.append(ValueConverter.intToString(variableId));
        out.append("</RQVariableId>");
        // All three id fields appear even when 0; the RecordId and CreatorId tags are left out
        // when their value is 0.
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
        out.append("</RQ_StatListeners>");
    }
    
    @Override
    public void readField(Reader in, short field) {
        switch (field) {
        // Tags -31808 and 31505 are the same ones TriggerListeners uses for its condition set and
        // quest fields; anything unknown goes to the superclass.
        case -31808: conditionSetId = in.readInt(); break;
        case 31505: questId = in.readInt(); break;
        case 32186: variableId = in.readInt(); break;
        default: super.readField(in, field); break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // writeTo writes a fixed int, then fieldCount, then the pairs; with conditionSetId 3,
        // questId 0 and variableId 9 the count is the inherited count plus 2.
        out.writeInt(136652360);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // Superclass fields come first, then each nonzero id as a short tag plus an int; zero ids
        // are not written.
        if (conditionSetId != 0) { out.writeShort((short)-31808); out.writeInt(conditionSetId); }
        if (questId != 0) { out.writeShort((short)31505); out.writeInt(questId); }
        if (variableId != 0) { out.writeShort((short)32186); out.writeInt(variableId); }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
		// Reads tags until nextTag returns false; names outside the five handled here are skipped.
		while (parser.nextTag()) {
			String name = parser.getName();
			if (name.equals("RQConditionSetId")) {
				conditionSetId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQQuestId")) {
				questId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQVariableId")) {
				variableId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RecordId")) {
				count = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("CreatorId")) {
				offset = ValueConverter.parseInt(parser.getText(0));
			}
		}
	}

    @Override
    public int fieldCount() {
        // Must mirror the conditions in writeFields exactly, or the count written by writeTo will
        // not match the pairs that follow.
        int n = super.fieldCount();
        if (conditionSetId != 0) n++;
        if (questId != 0) n++;
        if (variableId != 0) n++;
        return n;
    }

    public final StatListeners reset() {
        // Zeroes match the "absent" test in writeFields, so a reset record writes only inherited
        // fields.
        init();
        conditionSetId = 0;
        questId = 0;
        variableId = 0;
        return this;
    }
}
