/*
 * Builds the ReloadQuestXml request, which carries one authorisation code string plus the
 * inherited count (record ID) and offset (creator ID). appendQuery writes the XML query form and
 * applyOptions parses it back into the same fields. writeTo and writeFields emit a type code, a
 * field count and the coded fields, and readField decodes them again.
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

public class ReloadQuestXml extends PagedRequest {
	public String authorisationCode;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID yields a failed result (false, 0) without a service call. Otherwise the
		// inherited fetch runs under the RezQuest_ReloadQuestXml operation name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_ReloadQuestXml");
	}
	
	static public ReloadQuestXml create() {
		return new ReloadQuestXml().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count is used as the record ID.
		return ReloadQuestXml.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		sb.append("<RezQuest_ReloadQuestXml>");
		sb.append("<AuthorisationCode>");
		sb.append(XmlEscape.escapeXml(this.authorisationCode));
		sb.append("</AuthorisationCode>");
		// AuthorisationCode is written even if empty. RecordId and CreatorId are written only when
		// non-zero.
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
		sb.append("</RezQuest_ReloadQuestXml>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// The code is a negative short and must equal the one cast in writeFields. Other codes are
		// passed to the superclass.
		case -22465:
			this.authorisationCode = reader.readString();
			break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(-2004097133);
		// The count precedes the fields so the reader knows how many pairs follow. It must match
		// what writeFields emits.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		super.writeFields(writer);
		// An empty code is left out. For example, authorisationCode "k" writes code -22465
		// followed by "k" after the base fields.
		if (!StringUtils.stringEqualsNullSafe(this.authorisationCode, "")) {
			writer.writeShort((short) -22465);
			writer.writeString(this.authorisationCode);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		// Unrecognised tags are ignored, and a repeated tag replaces the earlier value. The code
		// text is unescaped to undo appendQuery's escaping.
		while (p.nextTag()) {
			String name = p.getName();
			if (name.equals("AuthorisationCode")){
				this.authorisationCode = XmlEscape.unescapeXml(p.getText(1));
			} else if(name.equals("RecordId")) {
				this.count = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("CreatorId")) {
				this.offset = ValueConverter.parseInt(p.getText(0));
			}
		}
	}

	@Override
	public int fieldCount() {
		// Adds 1 only when the code is non-empty, mirroring writeFields.
		int count = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(this.authorisationCode, "")) {
			++count;
		}
		return count;
	}
	
	public final ReloadQuestXml reset() {
		// init() clears inherited state, and the code is set to "" so a new instance adds no field
		// of its own.
		this.init();
		this.authorisationCode = "";
		return this;
	}
}
