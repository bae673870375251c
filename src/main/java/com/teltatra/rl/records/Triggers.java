/*
 * Holds one RQ_Triggers record, which has a single trigger name. appendQuery and applyOptions
 * carry it as XML, escaping and unescaping the name. writeTo, writeFields and readField carry it
 * as tagged binary pairs. The inherited count and offset stand for RecordId and CreatorId, and
 * buildCall deletes by count.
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

public class Triggers extends PagedRequest {
    public String triggerName;
    
    public static Job deleteById(ServiceClient client, int id) {
		// A zero id yields a failed BoolIntResult and no call to fetch.
		if (id==0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		return fetch(client, id, "RQ_Triggers");
	}
	
	public static Triggers newInstance() {
        return new Triggers().reset();
	}

	/**
	 * Sends count, filled from RecordId, as the id to delete.
	 */
	@Override
	public Job buildCall(ServiceClient client) { return deleteById(client, count); }
    
    @Override
    public void appendQuery(CharBuffer out) {
        out.append("<RQ_Triggers>");
        out.append("<RQTriggerName>");
        out.append(XmlEscape.escapeXml(triggerName));
        out.append("</RQTriggerName>");
        // The name element is always written, empty or not; the two id elements only when their
        // values are nonzero.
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
        out.append("</RQ_Triggers>");
    }
    
    @Override
    public void readField(Reader in, short field) {
        switch (field) {
        // Tag 32170 is the only own field; any other tag is read by the superclass.
        case 32170: triggerName = in.readString(); break;
        default: super.readField(in, field); break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // The count that follows the fixed int is the inherited count plus 1 when the name is
        // non-empty, and the inherited count alone when it is empty.
        out.writeInt(503267323);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // An empty name is skipped, so it adds nothing to the stream.
        if (!StringUtils.stringEqualsNullSafe(triggerName, "")) { out.writeShort((short)32170); out.writeString(triggerName); }
    }

    @Override
    public void applyOptions(SimpleXmlParser parser) {
		// Only RQTriggerName, RecordId and CreatorId are handled; the name text comes from
		// getText(1) and is unescaped.
		while (parser.nextTag()) {
			String name = parser.getName();
			if (name.equals("RQTriggerName")) {
				triggerName = XmlEscape.unescapeXml(parser.getText(1));
			} else if (name.equals("RecordId")) {
				count = ValueConverter.parseInt(parser.getText(0));
			} else if (name.equals("CreatorId")) {
				offset = ValueConverter.parseInt(parser.getText(0));
			}
		}
	}

    @Override
    public int fieldCount() {
        // Uses the same empty-name test as writeFields to keep the count in step with the stream.
        int n = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(triggerName, "")) n++;
        return n;
    }

    public final Triggers reset() {
        // After init, the name is set to "", which writeFields and fieldCount treat as absent.
        init();
        triggerName = "";
        return this;
    }
}
