/*
 * Builds the ResetState request, which carries an integer reason code together with the inherited
 * count (record ID) and offset (creator ID). appendQuery and applyOptions map these to and from
 * XML tags, and the reasonCode tag starts with a lowercase letter. writeTo, writeFields and
 * readField carry the values as coded binary fields, and a zero reason code is left out of the
 * binary form.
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

public class ResetState extends PagedRequest {
	public int reasonCode;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID gives a failed result (false, 0) without a call. Any other ID is
		// fetched under the RezQuest_ResetState operation name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_ResetState");
	}
	
	static public ResetState create() {
		return new ResetState().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count is passed as the record ID.
		return ResetState.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		sb.append("<RezQuest_ResetState>");
		// The reason code is written even when 0. RecordId and CreatorId below appear only when
		// non-zero.
		sb.append("<reasonCode>");
		sb.append(ValueConverter.intToString(this.reasonCode));
		sb.append("</reasonCode>");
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
		sb.append("</RezQuest_ResetState>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// The code is read as an int to match writeFields. Other codes are passed to the
		// superclass.
		case 18546:
			this.reasonCode = reader.readInt();
			break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(381238463);
		// The field count precedes the fields so a reader knows how many pairs follow.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		super.writeFields(writer);
		// A zero reason code is skipped. For example, reasonCode 4 adds code 18546 and the int 4
		// after the base fields.
		if (this.reasonCode != 0)
		{
			writer.writeShort((short) 18546);
			writer.writeInt(this.reasonCode);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		while (p.nextTag()) {
			String name = p.getName();
			// equals is case-sensitive, so only a tag spelled exactly reasonCode is read, matching
			// what appendQuery writes.
			if (name.equals("reasonCode")){
				this.reasonCode = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("RecordId")) {
				this.count = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("CreatorId")) {
				this.offset = ValueConverter.parseInt(p.getText(0));
			}
		}
	}

	@Override
	public int fieldCount() {
		// Adds 1 only for a non-zero reason code, mirroring writeFields.
		int count = super.fieldCount();
		if(this.reasonCode != 0)
		{
			++count;
		}
		return count;
	}
	
	public final ResetState reset() {
		// init() resets inherited state before the reason code is cleared to 0.
		this.init();
		this.reasonCode = 0;
		return this;
	}
}
