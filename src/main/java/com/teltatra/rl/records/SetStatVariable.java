/*
 * Builds the SetStatVariable request, which carries a stat variable name and value as strings
 * together with the inherited count (record ID) and offset (creator ID). appendQuery renders them
 * as escaped XML tags and applyOptions reads the same tags back, unescaping the text. writeTo
 * emits a type code, then fieldCount(), then writeFields(), and readField decodes the coded fields
 * again. An empty string is omitted from the binary form, so the count and the fields must apply
 * the same test.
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

public class SetStatVariable extends PagedRequest {
	public String statVariableName;
	public String statVariableValue;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID returns a failed result (false, 0) and makes no service call. A
		// non-zero ID is fetched under the RezQuest_SetStatVariable operation name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_SetStatVariable");
	}
	
	static public SetStatVariable create() {
		return new SetStatVariable().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count is used as the record ID.
		return SetStatVariable.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		// The name and value tags are written even when empty, both escaped for XML.
		sb.append("<RezQuest_SetStatVariable>");
		sb.append("<StatVariableName>");
		sb.append(XmlEscape.escapeXml(this.statVariableName));
		sb.append("</StatVariableName>");
		sb.append("<StatVariableValue>");
		sb.append(XmlEscape.escapeXml(this.statVariableValue));
		sb.append("</StatVariableValue>");
		// RecordId and CreatorId are added only when non-zero. For example, count 9 and offset 2
		// adds both tags.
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
		sb.append("</RezQuest_SetStatVariable>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// Both codes are negative shorts and must match the casts in writeFields. Other codes go
		// to the superclass.
		case -17422:
			this.statVariableName = reader.readString();
			break;
		case -26570:
			this.statVariableValue = reader.readString();
			break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(1736684446);
		// The count precedes the fields so a reader knows how many pairs to read, and it comes
		// from fieldCount to stay in step.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		// Base fields are written first. For example, name "hp" with an empty value writes only
		// code -17422 and "hp".
		super.writeFields(writer);
		if (!StringUtils.stringEqualsNullSafe(this.statVariableName, ""))
		{
			writer.writeShort((short) -17422);
			writer.writeString(this.statVariableName);
		}
		if ( !StringUtils.stringEqualsNullSafe(this.statVariableValue, ""))
		{
			writer.writeShort((short) -26570);
			writer.writeString(this.statVariableValue);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		// Unrecognised tags are skipped, and a later duplicate overwrites the earlier value. Tag
		// names must match those used by appendQuery.
		while (p.nextTag()) {
			String name = p.getName();
			if (name.equals("StatVariableName")){
				this.statVariableName = XmlEscape.unescapeXml(p.getText(1));
			} else if (name.equals("StatVariableValue")) {
				this.statVariableValue = XmlEscape.unescapeXml(p.getText(1));
			} else if(name.equals("RecordId")) {
				this.count = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("CreatorId")) {
				this.offset = ValueConverter.parseInt(p.getText(0));
			}
		}
	}

	@Override
	public int fieldCount() {
		// Each non-empty string adds 1, matching writeFields. Both empty leaves the base count.
		int count = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(this.statVariableName, ""))
		{
			++count;
		}
		if(!StringUtils.stringEqualsNullSafe(this.statVariableValue, ""))
		{
			++count;
		}
		return count;
	}
	
	public final SetStatVariable reset() {
		// After init(), both strings are set to "", so a new instance writes none of its own
		// fields.
		this.init();
		this.statVariableName = "";
		this.statVariableValue = "";
		return this;
	}
}
