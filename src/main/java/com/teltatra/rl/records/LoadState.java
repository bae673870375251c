/*
 * Builds the LoadState request, which holds an integer of loading flags, a quest state XML string,
 * and the inherited count (record ID) and offset (creator ID). appendQuery renders these as XML,
 * with the state string under the out_QuestStateXml tag, and applyOptions reads them back.
 * writeTo, writeFields and readField carry the same values as coded binary fields. fieldCount()
 * must skip exactly what writeFields skips: a zero flags value and an empty state string.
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

public class LoadState extends PagedRequest {
	public int loadingFlags;
	public String questStateXml;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID gives a failed result (false, 0) without calling the service. A
		// non-zero ID is fetched under the RezQuest_LoadState operation name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_LoadState");
	}
	
	static public LoadState create() {
		return new LoadState().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count serves as the record ID.
		return LoadState.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		sb.append("<RezQuest_LoadState>");
		// LoadingFlags is written even when it is 0, unlike the binary form, which omits a zero
		// value.
		sb.append("<LoadingFlags>");
		sb.append(ValueConverter.intToString(this.loadingFlags));
		sb.append("</LoadingFlags>");
        sb.append("<out_QuestStateXml>");
        sb.append(XmlEscape.escapeXml(this.questStateXml));
        sb.append("</out_QuestStateXml>");
		// RecordId and CreatorId are added only when non-zero. For example, count 5 and offset 0
		// adds RecordId 5 and no CreatorId.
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
		sb.append("</RezQuest_LoadState>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// Loading flags are read as an int and the state as a string, matching the writer calls in
		// writeFields. Other codes go to the superclass.
		case 29807:
			this.loadingFlags = reader.readInt();
			break;
        case 0x4493:
            this.questStateXml = reader.readString();
            break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(497717787);
		// The count precedes the fields so a reader knows how many code/value pairs follow, and it
		// comes from fieldCount to stay consistent.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		super.writeFields(writer);
		// A zero flags value is skipped. For example, flags 3 with an empty state writes only code
		// 29807 and the int 3 after the base fields.
		if (this.loadingFlags != 0)
		{
			writer.writeShort((short) 29807);
			writer.writeInt(this.loadingFlags);
		}
        if(!StringUtils.stringEqualsNullSafe(this.questStateXml, ""))
        {
            writer.writeShort((short) 0x4493);
            writer.writeString(this.questStateXml);
        }
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		// Numeric tags are parsed as ints and the state string is unescaped. Unlisted tags are
		// skipped, and a repeated tag overwrites the earlier one.
		while (p.nextTag()) {
			String name = p.getName();
			if (name.equals("LoadingFlags")){
				this.loadingFlags = ValueConverter.parseInt(p.getText(0));
			} else if (name.equals("out_QuestStateXml")) {
                this.questStateXml = XmlEscape.unescapeXml(p.getText(1));
            } else if (name.equals("RecordId")) {
                this.count = ValueConverter.parseInt(p.getText(0));
            } else if (name.equals("CreatorId")) {
                this.offset = ValueConverter.parseInt(p.getText(0));
            }
		}
	}

	@Override
	public int fieldCount() {
		// Mirrors the conditions in writeFields: non-zero flags add 1, and a non-empty state adds
		// 1.
		int count = super.fieldCount();
		if(this.loadingFlags != 0)
		{
			++count;
		}
        if(!StringUtils.stringEqualsNullSafe(this.questStateXml, ""))
        {
            ++count;
        }
		return count;
	}
	
	public final LoadState reset() {
		// After init(), the flags become 0 and the state becomes "", so neither is counted or
		// written until set.
		this.init();
		this.loadingFlags = 0;
        this.questStateXml = "";
		return this;
	}
}
