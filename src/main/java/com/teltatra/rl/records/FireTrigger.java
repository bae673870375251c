/*
 * Builds the FireTrigger request, which carries a trigger message and a trigger type together with
 * the inherited count (record ID) and offset (creator ID). appendQuery and applyOptions convert
 * that state to and from the XML query form. writeTo, writeFields and readField handle the binary
 * form, where each non-empty string travels as a short code followed by its text. writeTo puts
 * fieldCount() ahead of writeFields(), so both must skip the same empty strings.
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

public class FireTrigger extends PagedRequest {
	public String triggerMessage;
	public String triggerType;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID gives a failed result (false, 0) at once and makes no service call. A
		// non-zero ID is handed to the inherited fetch with the RezQuest_FireTrigger operation
		// name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_FireTrigger");
	}
	
	static public FireTrigger create() {
		// A new instance starts with empty strings through reset(), so it contributes no fields of
		// its own until values are assigned.
		return new FireTrigger().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count field is used as the record ID here.
		return FireTrigger.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		sb.append("<RezQuest_FireTrigger>");
		sb.append("<TriggerMessage>");
		sb.append(XmlEscape.escapeXml(this.triggerMessage));
		sb.append("</TriggerMessage>");
		sb.append("<TriggerType>");
		sb.append(XmlEscape.escapeXml(this.triggerType));
		sb.append("</TriggerType>");
		// The text tags are always written, even when empty. RecordId and CreatorId appear only
		// when non-zero, so count 12 and offset 0 yield just a RecordId of 12.
		if (count != 0) {
			sb.append("<RecordId>");
			sb.append(ValueConverter.intToString(this.count));
			sb.append("</RecordId>");
		}
		if (this.offset != 0) {
			sb.append("<CreatorId>");
			sb.append(ValueConverter.intToString(this.offset));
			sb.append("</CreatorId>");
		}
		sb.append("</RezQuest_FireTrigger>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// Codes here must stay equal to those used in writeFields. Unknown codes go to the
		// superclass, which handles inherited fields.
		case 27720:
			this.triggerMessage = reader.readString();
			break;
		case 20404:
			this.triggerType = reader.readString();
			break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(-2069932559);
		// The field count precedes the fields so a reader can tell how many code/value pairs to
		// consume. It is taken from fieldCount so it agrees with writeFields.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		// Inherited fields are written before this class's own. With triggerMessage "m" and
		// triggerType "t", two pairs follow: 27720 then "m", and 20404 then "t".
		super.writeFields(writer);
		if (!StringUtils.stringEqualsNullSafe(this.triggerMessage, ""))
		{
			writer.writeShort((short) 27720);
			writer.writeString(this.triggerMessage);
		}
		if(!StringUtils.stringEqualsNullSafe(this.triggerType, "")) {
            writer.writeShort((short) 20404);
            writer.writeString(this.triggerType);
        }
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		// Unrecognised tags are ignored, and a later duplicate tag replaces the earlier value.
		// String tags are unescaped to undo the escaping done by appendQuery.
		while (p.nextTag()) {
			String name = p.getName();
			if (name.equals("TriggerMessage")){
				this.triggerMessage = XmlEscape.unescapeXml(p.getText(1));
			} else if(name.equals("TriggerType")) {
				this.triggerType = XmlEscape.unescapeXml(p.getText(1));
			} else if(name.equals("RecordId")) {
				this.count = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("CreatorId")) {
				this.offset = ValueConverter.parseInt(p.getText(0));
			}
		}
	}

	@Override
	public int fieldCount() {
		// Must match writeFields one for one. Each non-empty string adds 1, so one empty string
		// gives the base count plus 1.
		int count = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(this.triggerMessage, ""))
		{
			++count;
		}
		if(!StringUtils.stringEqualsNullSafe(this.triggerType, ""))
		{
			++count;
		}
		return count;
	}
	
	public final FireTrigger reset() {
		// init() resets inherited state first. The method returns this so create() can return the
		// instance directly.
		this.init();
		this.triggerMessage = "";
		this.triggerType = "";
		return this;
	}
}
