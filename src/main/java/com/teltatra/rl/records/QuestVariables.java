/*
 * Holds one RQ_QuestVariables record: quest id, type value and variable name. appendQuery writes
 * it as an XML fragment and applyOptions reads that fragment back. writeTo and writeFields write a
 * tagged binary form, which readField decodes one field at a time. The inherited count and offset
 * carry RecordId and CreatorId. newInstance returns a record cleared by reset, and buildCall
 * passes the RecordId to deleteById.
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

public class QuestVariables extends PagedRequest {
    public int questId;
    public int typeEnum;
    public String variableName;
    
    public static Job deleteById(ServiceClient client, int id) {
		// A zero id returns a failed BoolIntResult at once without using the client; any other id
		// goes, with the table tag, to the inherited fetch.
		if (id==0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		return fetch(client, id, "RQ_QuestVariables");
	}
	
	public static QuestVariables newInstance() {
        return new QuestVariables().reset();
	}

	/**
	 * Passes count, which holds the RecordId, so a record that never received one gets the failed
	 * result from deleteById.
	 */
	@Override
	public Job buildCall(ServiceClient client) { return deleteById(client, count); }
    
    @Override
    public void appendQuery(CharBuffer out) {
        out.append("<RQ_QuestVariables>");
        out.append("<RQQuestId>");
        out.append(ValueConverter.intToString(questId));
        out.append("</RQQuestId>");
        out.append("<RQTypeEnum>");
        out.append(ValueConverter.intToString(typeEnum));
        out.append("</RQTypeEnum>");
        out.append("<RQVariableName>");
        out.append(XmlEscape.escapeXml(variableName));
        out.append("</RQVariableName>");
        // The three data fields are always written, even when zero or empty, but RecordId and
        // CreatorId appear only when nonzero, so a fresh record's XML has no id tags.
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
        out.append("</RQ_QuestVariables>");
    }
    
    @Override
    public void readField(Reader in, short field) {
        switch (field) {
        // Each case must use the same short tag that writeFields writes for that field; unknown
        // tags fall through to the superclass, which reads the inherited fields.
        case -1305: variableName = in.readString(); break;
        case 28315: typeEnum = in.readInt(); break;
        case 31505: questId = in.readInt(); break;
        default: super.readField(in, field); break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // The field count goes out before the fields, so fieldCount must count exactly the pairs
        // writeFields emits; questId 5, typeEnum 0 and variableName "x" give the inherited count
        // plus 2.
        out.writeInt(-1069315514);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // Zero ints and empty names are skipped, so readField leaves those fields untouched, at 0
        // and "" after reset.
        if (questId != 0) { out.writeShort((short)31505); out.writeInt(questId); }
        if (typeEnum != 0) { out.writeShort((short)28315); out.writeInt(typeEnum); }
        if (!StringUtils.stringEqualsNullSafe(variableName, "")) { out.writeShort((short)-1305); out.writeString(variableName); }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
		// Unrecognised tags are ignored; the name is read with getText(1) and unescaped, the ints
		// with getText(0).
		while (parser.nextTag()) {
			String name = parser.getName();
			if (name.equals("RQQuestId")) {
				questId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQTypeEnum")) {
				typeEnum = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQVariableName")) {
				variableName = XmlEscape.unescapeXml(parser.getText(1));
			} else if (name.equals("RecordId")) {
				count = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("CreatorId")) {
				offset = ValueConverter.parseInt(parser.getText(0));
			}
		}
	}

    @Override
    public int fieldCount() {
        int n = super.fieldCount();
        if (questId != 0) n++;
        if (typeEnum != 0) n++;
        if (!StringUtils.stringEqualsNullSafe(variableName, "")) n++;
        return n;
    }

    public final QuestVariables reset() {
        // init clears the inherited state first; the own fields then go back to the values that
        // writeFields and fieldCount treat as absent.
        init();
        questId = 0;
        typeEnum = 0;
        variableName = "";
        return this;
    }
}
