/*
 * Converts a custom key/value record between an XML fragment (appendQuery), a tagged binary record
 * (writeTo, writeFields, readField) and parsed XML tags (applyOptions). The inherited count field
 * holds the record ID and offset the creator ID, and buildCall uses count to build a delete job.
 * Each string is written in binary only when it is not the empty string, and fieldCount applies
 * the same two tests, so the header count always equals the number of entries written. A decoder
 * starting from initDefaults gets any omitted string back as empty.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class CustomKeyValue extends PagedRequest {

	public String customKey	;
	public String customValue	;
	
	/**
	 * Returns an instance with both strings set to "" and the inherited fields reset by init().
	 */
	public static CustomKeyValue create94(){
		return new CustomKeyValue().initDefaults();
	}
	
	public final CustomKeyValue initDefaults(){
		// initialize inherited fields
		init();
		customKey = "";
		customValue = "";
		return this;
	}

	public static Job deleteRecord(ServiceClient cli, int recordId){
		// Zero means no record, so a failed result job is returned and the client is never called.
		if (recordId == 0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID." );
		return PagedRequest.fetch(cli, recordId, "RQ_CustomKeyValue");
	}
	@Override
	public Job buildCall(ServiceClient cli){
		// Deletes the record identified by count, the value appendQuery sends as RecordId.
		return deleteRecord(cli, count);
	}

	@Override
	public void appendQuery(CharBuffer query) {
		query.append("<RQ_CustomKeyValue>");
		query.append("<RQCustomKey>");query.append(customKey);query.append("</RQCustomKey>");
		query.append("<RQCustomValue>");query.append(customValue);query.append("</RQCustomValue>");

		// Key and value tags are always written, even when empty, while the ID tags need a nonzero
		// value; count 0 and offset 12 add only <CreatorId>12</CreatorId>.
		if (count != 0){
			query.append("<RecordId>");query.append(ValueConverter.intToString(count));query.append("</RecordId>");
		}
		if (offset != 0){
			query.append("<CreatorId>");query.append(ValueConverter.intToString(offset));query.append("</CreatorId>");
		}
		query.append("</RQ_CustomKeyValue>");
	}

	@Override
	public void readField(Reader reader, short fieldCode) {
		switch(fieldCode){
		
		// Each code pairs with exactly one field in writeFields; codes not listed here are handled
		// by the inherited readField.
		case 10908:
			customKey = reader.readString();
			break;
		case -28748:
			customValue = reader.readString();
			break;
		default:
			super.readField(reader, fieldCode);
		}
	}

	@Override
	public void writeTo(Writer writer){
			// The leading int is followed by fieldCount() and then the entries, so callers must
			// not add entries anywhere except through writeFields.
			writer.writeInt(-1496575151);
			writer.writeInt(fieldCount());
			writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer){
		super.writeFields(writer);
		// An empty key is left out entirely, and the entry count in fieldCount drops by one to
		// match.
		if (!StringUtils.stringEqualsNullSafe(customKey, "")) {
			writer.writeShort((short) 10908);
			writer.writeString(customKey);
		}
		if (!StringUtils.stringEqualsNullSafe(customValue, "")) {
			writer.writeShort((short) -28748);
			writer.writeString(customValue);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser reader) {
		// Strings are read with getText(1) and integers with getText(0); tags with other names are
		// skipped.
		while(reader.nextTag()){
			String name = reader.getName();
			if (name.equals("RQCustomKey")){
				customKey = reader.getText(1);
			} else if (name.equals("RQCustomValue")){
				customValue = reader.getText(1);
			} else if (name.equals("RecordId")){
				count = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("CreatorId")){
				offset = ValueConverter.parseInt(reader.getText(0));
			}
		}
	}
	
	
	@Override
	public int fieldCount(){
		int fields  = super.fieldCount();
		// With key "a" and value "", this returns super.fieldCount() + 1, matching the single
		// entry writeFields adds.
		if (!StringUtils.stringEqualsNullSafe(customKey, "")) {
			fields += 1;
		}
		if (!StringUtils.stringEqualsNullSafe(customValue, "")) {
			fields += 1;
		}
		return fields;
	}
	
}
