/*
 * Holds one RQ_StatVariables record: a type value and a variable name. appendQuery and
 * applyOptions move it to and from XML. writeTo, writeFields and readField move it through tagged
 * binary pairs. The inherited count and offset serve as RecordId and CreatorId, and buildCall
 * deletes by that RecordId.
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

public class StatVariables extends PagedRequest {
    public int typeEnum;
    public String variableName;
    
    public static Job deleteById(ServiceClient client, int id) {
		// The id guard returns a failed result for 0; any other id is handed on to fetch with the
		// table tag.
		if (id==0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		return fetch(client, id, "RQ_StatVariables");
	}
	
	public static StatVariables newInstance() {
        return new StatVariables().reset();
	}

	/**
	 * Deletes by count, the field that holds the RecordId.
	 */
	@Override
	public Job buildCall(ServiceClient client) { return deleteById(client, count); }
    
    @Override
    public void appendQuery(CharBuffer out) {
        out.append("<RQ_StatVariables>");
        out.append("<RQTypeEnum>");
        out.append(ValueConverter.intToString(typeEnum));
        out.append("</RQTypeEnum>");
        out.append("<RQVariableName>");
        out.append(XmlEscape.escapeXml(variableName));
        out.append("</RQVariableName>");
        // typeEnum and the escaped name are always present; RecordId and CreatorId are added only
        // when nonzero.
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
        out.append("</RQ_StatVariables>");
    }
    
    @Override
    public void readField(Reader in, short field) {
        switch (field) {
        // These tags match the ones QuestVariables uses for its name and type fields; other tags
        // are read by the superclass.
        case -1305: variableName = in.readString(); break;
        case 28315: typeEnum = in.readInt(); break;
        default: super.readField(in, field); break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // The count must equal the pairs written next; typeEnum 2 with an empty name gives the
        // inherited count plus 1.
        out.writeInt(1310017922);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // A zero type and an empty name are left out of the stream.
        if (typeEnum != 0) { out.writeShort((short)28315); out.writeInt(typeEnum); }
        if (!StringUtils.stringEqualsNullSafe(variableName, "")) { out.writeShort((short)-1305); out.writeString(variableName); }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
		// Any tag other than these four is skipped; the name is unescaped from getText(1).
		while (parser.nextTag()) {
			String name = parser.getName();
			if (name.equals("RQTypeEnum")) {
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
        // Kept in step with writeFields so the count prefix stays correct.
        int n = super.fieldCount();
        if (typeEnum != 0) n++;
        if (!StringUtils.stringEqualsNullSafe(variableName, "")) n++;
        return n;
    }

    public final StatVariables reset() {
        // After init, the own fields are set to 0 and "", the values writeFields leaves out.
        init();
        typeEnum = 0;
        variableName = "";
        return this;
    }
}
