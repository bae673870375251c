/*
 * Converts a persistent-variable definition, with condition-set ID, quest ID, type number and
 * name, between an XML fragment (appendQuery), a tagged binary record (writeTo, writeFields,
 * readField) and parsed XML tags (applyOptions). The inherited count field holds the record ID and
 * offset the creator ID in both XML directions, and buildCall deletes by count. Binary entries are
 * written only for nonzero ints and non-empty strings. fieldCount mirrors those four tests, so the
 * count in the header stays equal to the entries that follow. The field codes are shared with the
 * other message classes in this package that carry the same fields.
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

public class PersistantVariable extends PagedRequest {

	public int conditionSetId	;
	public int questId	;
	public int typeEnum	;
	public String variableName	;
	
	/**
	 * Returns an instance with all ints at 0, the name empty and inherited fields reset.
	 */
	public static PersistantVariable create98(){
		return new PersistantVariable().initDefaults();
	}
	
	public final PersistantVariable initDefaults(){
		// initialize inherited fields
		init();
		conditionSetId = 0;
		questId = 0;
		typeEnum = 0;
		variableName = "";
		return this;
	}

	public static Job deleteRecord(ServiceClient cli, int recordId){
		// For ID 0 no fetch happens; the caller gets a failed result job carrying the message
		// text.
		if (recordId == 0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID." );
		return PagedRequest.fetch(cli, recordId, "RQ_PersistantVariables");
	}
	@Override
	public Job buildCall(ServiceClient cli){
		// Uses count as the ID to delete, the same value sent as RecordId.
		return deleteRecord(cli, count);
	}

	@Override
	public void appendQuery(CharBuffer query) {
		query.append("<RQ_PersistantVariables>");
		// The four data tags are always written, zeros included; for example questId 0 still adds
		// <RQQuestId>0</RQQuestId>.
		query.append("<RQConditionSetId>");query.append(ValueConverter.intToString(conditionSetId));query.append("</RQConditionSetId>");
		query.append("<RQQuestId>");query.append(ValueConverter.intToString(questId));query.append("</RQQuestId>");
		query.append("<RQTypeEnum>");query.append(ValueConverter.intToString(typeEnum));query.append("</RQTypeEnum>");
		query.append("<RQVariableName>");query.append(variableName);query.append("</RQVariableName>");

		// Only the two ID tags depend on a nonzero value.
		if (count != 0){
			query.append("<RecordId>");query.append(ValueConverter.intToString(count));query.append("</RecordId>");
		}
		if (offset != 0){
			query.append("<CreatorId>");query.append(ValueConverter.intToString(offset));query.append("</CreatorId>");
		}
		query.append("</RQ_PersistantVariables>");
	}

	@Override
	public void readField(Reader reader, short fieldCode) {
		switch(fieldCode){
		
		// -31808 and 31505 are also the conditionSetId and questId codes in
		// PersistantVariableValue, so a change here must be matched there and in writeFields.
		case -31808:
			conditionSetId = reader.readInt();
			break;
		case 31505:
			questId = reader.readInt();
			break;
		case 28315:
			typeEnum = reader.readInt();
			break;
		case -1305:
			variableName = reader.readString();
			break;
		default:
			super.readField(reader, fieldCode);
		}
	}

	@Override
	public void writeTo(Writer writer){
			// Writes the leading int, then fieldCount(), then the entries; if fieldCount and
			// writeFields ever used different tests, a reader would take the wrong number of
			// entries.
			writer.writeInt(-1555932827);
			writer.writeInt(fieldCount());
			writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer){
		super.writeFields(writer);
		// A zero condition-set ID is omitted, and a decoder starting from initDefaults gets it
		// back as 0.
		if (conditionSetId != 0) {
			writer.writeShort((short) -31808);
			writer.writeInt(conditionSetId);
		}
		if (questId != 0) {
			writer.writeShort((short) 31505);
			writer.writeInt(questId);
		}
		if (typeEnum != 0) {
			writer.writeShort((short) 28315);
			writer.writeInt(typeEnum);
		}
		if (!StringUtils.stringEqualsNullSafe(variableName, "")) {
			writer.writeShort((short) -1305);
			writer.writeString(variableName);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser reader) {
		// Reads tags until none remain; unknown names are ignored and later duplicates win.
		while(reader.nextTag()){
			String name = reader.getName();
			if (name.equals("RQConditionSetId")){
				conditionSetId = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQQuestId")){
				questId = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQTypeEnum")){
				typeEnum = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQVariableName")){
				variableName = reader.getText(1);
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
		// For example conditionSetId 2, questId 0, typeEnum 1 and name "" give super.fieldCount()
		// + 2.
		if (conditionSetId != 0) {
			fields += 1;
		}
		if (questId != 0) {
			fields += 1;
		}
		if (typeEnum != 0) {
			fields += 1;
		}
		if (!StringUtils.stringEqualsNullSafe(variableName, "")) {
			fields += 1;
		}
		return fields;
	}
	
}
