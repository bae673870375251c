/*
 * Holds one RQ_StatVariableValues record: a stat variable id and a string value. appendQuery and
 * applyOptions carry it as XML, escaping and unescaping the value. writeTo, writeFields and
 * readField carry it as tagged binary pairs, with inherited count as RecordId and offset as
 * CreatorId. newInstance starts from reset, and buildCall deletes by the RecordId.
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

public class StatVariableValues extends PagedRequest {
    public int statVariableId;
    public String variableValue;
    
    public static Job deleteById(ServiceClient client, int id) {
		// Returns a failed BoolIntResult for id 0 rather than calling fetch.
		if (id==0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		return fetch(client, id, "RQ_StatVariableValues");
	}
	
	public static StatVariableValues newInstance() {
        return new StatVariableValues().reset();
	}

	/**
	 * count doubles as the RecordId here, so it must be set, for example by applyOptions, before a
	 * delete can proceed.
	 */
	@Override
	public Job buildCall(ServiceClient client) { return deleteById(client, count); }
    
    @Override
    public void appendQuery(CharBuffer out) {
        out.append("<RQ_StatVariableValues>");
        out.append("<RQStatVariableId>");
        out.append(ValueConverter.intToString(statVariableId));
        out.append("</RQStatVariableId>");
        out.append("<RQVariableValue>");
        out.append(XmlEscape.escapeXml(variableValue));
        out.append("</RQVariableValue>");
        // statVariableId and the escaped value are always emitted, even when empty; the two id
        // tags only appear when nonzero.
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
        out.append("</RQ_StatVariableValues>");
    }
    
    @Override
    public void readField(Reader in, short field) {
        switch (field) {
        // The tag read decides which field is filled; the tag numbers must stay identical to those
        // in writeFields, and other tags go to the superclass.
        case 18374: statVariableId = in.readInt(); break;
        case 30489: variableValue = in.readString(); break;
        default: super.readField(in, field); break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // Header int, then the field count, then the pairs; statVariableId 7 with value "" counts
        // as the inherited count plus 1.
        out.writeInt(-1636788396);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // An empty value is not written, just as a zero id is not.
        if (statVariableId != 0) { out.writeShort((short)18374); out.writeInt(statVariableId); }
        if (!StringUtils.stringEqualsNullSafe(variableValue, "")) { out.writeShort((short)30489); out.writeString(variableValue); }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
		// The value text is taken with getText(1) and unescaped; the id, RecordId and CreatorId
		// are parsed from getText(0).
		while (parser.nextTag()) {
			String name = parser.getName();
			if (name.equals("RQStatVariableId")) {
				statVariableId = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("RQVariableValue")) {
				variableValue = XmlEscape.unescapeXml(parser.getText(1));
			} else if (name.equals("RecordId")) {
				count = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("CreatorId")) {
				offset = ValueConverter.parseInt(parser.getText(0));
			}
		}
	}

    @Override
    public int fieldCount() {
        // Uses the same tests as writeFields so the count prefix agrees with the pairs written.
        int n = super.fieldCount();
        if (statVariableId != 0) n++;
        if (!StringUtils.stringEqualsNullSafe(variableValue, "")) n++;
        return n;
    }

    public final StatVariableValues reset() {
        // Sets the value to "" rather than null, which appendQuery then escapes and writes as an
        // empty element.
        init();
        statVariableId = 0;
        variableValue = "";
        return this;
    }
}
