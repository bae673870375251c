/*
 * Converts a condition-set record between three forms: an XML fragment built by appendQuery, a
 * tagged binary record written by writeTo and writeFields and decoded one field at a time by
 * readField, and parsed XML tags read by applyOptions. The inherited count field carries the
 * record ID and offset carries the creator ID in both XML directions. buildCall turns count into a
 * delete job. fieldCount and writeFields apply the same non-empty test, so the count that writeTo
 * writes matches the tagged entries that follow it.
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

public class ConditionSet extends PagedRequest {

	public String conditionSetName	;
	
	/**
	 * Chains initDefaults so callers get an instance whose conditionSetName is the empty string
	 * and whose inherited fields have been through init().
	 */
	public static ConditionSet create93(){
		return new ConditionSet().initDefaults();
	}
	
	public final ConditionSet initDefaults(){
		// initialize inherited fields
		init();
		conditionSetName = "";
		return this;
	}

	public static Job deleteRecord(ServiceClient cli, int recordId){
		// A zero ID returns an already failed result job before the client is used, so no call is
		// made for a record that has no ID.
		if (recordId == 0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID." );
		return PagedRequest.fetch(cli, recordId, "RQ_Conditionsets");
	}
	@Override
	public Job buildCall(ServiceClient cli){
		// count serves as the record ID here, the same value appendQuery writes as RecordId.
		return deleteRecord(cli, count);
	}

	@Override
	public void appendQuery(CharBuffer query) {
		query.append("<RQ_Conditionsets>");
		query.append("<RQConditionsetName>");query.append(conditionSetName);query.append("</RQConditionsetName>");

		// The name tag is always written, but the two ID tags appear only when nonzero; for
		// example count 7 and offset 0 add just <RecordId>7</RecordId>.
		if (count != 0){
			query.append("<RecordId>");query.append(ValueConverter.intToString(count));query.append("</RecordId>");
		}
		if (offset != 0){
			query.append("<CreatorId>");query.append(ValueConverter.intToString(offset));query.append("</CreatorId>");
		}
		query.append("</RQ_Conditionsets>");
	}

	@Override
	public void readField(Reader reader, short fieldCode) {
		switch(fieldCode){
		
		// The code must match the one writeFields writes for the name; any other code goes to the
		// inherited reader.
		case -13286:
			conditionSetName = reader.readString();
			break;
		default:
			super.readField(reader, fieldCode);
		}
	}

	@Override
	public void writeTo(Writer writer){
			writer.writeInt(466063912);
			// The entry count comes before the entries and is taken from fieldCount, which uses
			// the same test as writeFields, so the two cannot disagree.
			writer.writeInt(fieldCount());
			writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer){
		super.writeFields(writer);
		if (!StringUtils.stringEqualsNullSafe(conditionSetName, "")) {
			writer.writeShort((short) -13286);
			writer.writeString(conditionSetName);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser reader) {
		// Loops until the parser has no more tags; unknown names are ignored and a repeated tag
		// overwrites the earlier value.
		while(reader.nextTag()){
			String name = reader.getName();
			if (name.equals("RQConditionsetName")){
				conditionSetName = reader.getText(1);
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
		if (!StringUtils.stringEqualsNullSafe(conditionSetName, "")) {
			fields += 1;
		}
		return fields;
	}
	
}
