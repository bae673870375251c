/*
 * Builds the FireCustomEvent request, which carries an event type and a parameter string and
 * shares the inherited count and offset fields as record ID and creator ID. The same state can be
 * written as an XML query by appendQuery and filled back from XML by applyOptions. It can also be
 * written as coded binary fields by writeTo and read back one field at a time through readField.
 * writeTo emits the type code, then fieldCount(), then writeFields(), so those two methods must
 * apply the same skip rules to stay in step.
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

public class FireCustomEvent extends PagedRequest {
	public String eventType;
	public String parameterString;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID gives an already-failed BoolIntResult (false, 0) and makes no service
		// call. Any other ID goes to the inherited fetch under the RezQuest_FireCustomEvent
		// operation name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_FireCustomEvent");
	}
	
	static public FireCustomEvent create() {
		// reset() runs init() for the inherited state and then sets both strings to "", so a new
		// instance adds no fields of its own to the binary form.
		return new FireCustomEvent().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count is passed as the record ID, so a request whose count is still 0 ends
		// in the failed result from send.
		return FireCustomEvent.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		sb.append("<RezQuest_FireCustomEvent>");
		sb.append("<EventType>");
		sb.append(XmlEscape.escapeXml(this.eventType));
		sb.append("</EventType>");
		sb.append("<ParameterString>");
		sb.append(XmlEscape.escapeXml(this.parameterString));
		sb.append("</ParameterString>");
		// EventType and ParameterString are emitted even when empty, but RecordId and CreatorId
		// are left out when zero. For example, count 0 and offset 7 gives only a CreatorId of 7
		// after the two text tags.
		if (this.count != 0) {
			sb.append("<RecordId>");
			sb.append(ValueConverter.intToString(this.count));
			sb.append("</RecordId>");
		}
		if (this.offset != 0) {
			sb.append("<CreatorId>");
			sb.append(ValueConverter.intToString(this.offset));
			sb.append("</CreatorId>");
		}
		sb.append("</RezQuest_FireCustomEvent>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// These codes must match the ones writeFields emits. Any other code goes to the
		// superclass, so inherited fields still decode.
		case 21540:
			this.eventType = reader.readString();
			break;
		case 29755:
			this.parameterString = reader.readString();
			break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(-1479734684);
		// The count goes before the fields so a reader knows how many code/value pairs follow. It
		// must equal what writeFields actually writes.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		// Base fields come first, then each non-empty string as a short code followed by the
		// string. For example, eventType "a" with an empty parameterString adds only code 21540
		// and "a".
		super.writeFields(writer);
		if (!StringUtils.stringEqualsNullSafe(this.eventType, ""))
		{
			writer.writeShort((short) 21540);
			writer.writeString(this.eventType);
		}
		if( !StringUtils.stringEqualsNullSafe(this.parameterString, ""))
		{
			writer.writeShort((short) 29755);
			writer.writeString(this.parameterString);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		// Tags other than the four listed are skipped. A repeated tag overwrites the earlier
		// value, and text tags are unescaped to mirror the escaping done in appendQuery.
		while (p.nextTag()) {
			String name = p.getName();
			if (name.equals("EventType")){
				this.eventType = XmlEscape.unescapeXml(p.getText(1));
			} else if(name.equals("ParameterString")){
				this.parameterString = XmlEscape.unescapeXml(p.getText(1));
			} else if(name.equals("RecordId")) {
				this.count = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("CreatorId")) {
				this.offset = ValueConverter.parseInt(p.getText(0));
			}
		}
	}

	@Override
	public int fieldCount() {
		// Mirrors the writeFields conditions. Both strings non-empty gives the base count plus 2;
		// both empty gives the base count unchanged.
		int count = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(this.eventType, ""))
		{
			++count;
		}
		if(!StringUtils.stringEqualsNullSafe(this.parameterString, ""))
		{
			++count;
		}
		return count;
	}
	
	public final FireCustomEvent reset() {
		// init() runs before the fields are set, and returning this lets create() chain the call.
		this.init();
		this.eventType = "";
		this.parameterString = "";
		return this;
	}
}
