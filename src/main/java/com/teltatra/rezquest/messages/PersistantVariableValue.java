/*
 * Converts a persistent-variable value record, with condition-set ID, variable ID, quest ID, type
 * number, name and value, between an XML fragment (appendQuery), a tagged binary record (writeTo,
 * writeFields, readField) and parsed XML tags (applyOptions). The inherited count field carries
 * the record ID and offset the creator ID, and buildCall passes count to deleteRecord. In binary,
 * each of the six fields becomes a short code plus its value only when it is nonzero or non-empty.
 * fieldCount counts with the same six tests, so writeTo's header matches the entries. Fields left
 * out keep their initDefaults values when decoded into a fresh instance.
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

public class PersistantVariableValue extends PagedRequest {

	public int conditionSetId	;
	public int persistantVariableId	;
	public int questId	;
	public int typeEnum	;
	public String variableName	;
	public String variableValue	;
	
	/**
	 * Chains initDefaults so all six fields start at 0 or "" and the inherited fields are reset by
	 * init().
	 */
	public static PersistantVariableValue create97(){
		return new PersistantVariableValue().initDefaults();
	}
	
	public final PersistantVariableValue initDefaults(){
		// initialize inherited fields
		init();
		conditionSetId = 0;
		persistantVariableId = 0;
		questId = 0;
		typeEnum = 0;
		variableName = "";
		variableValue = "";
		return this;
	}

	public static Job deleteRecord(ServiceClient cli, int recordId){
		// ID 0 returns a failed result job without using the client; any other ID goes to fetch
		// with the value-record type name.
		if (recordId == 0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID." );
		return PagedRequest.fetch(cli, recordId, "RQ_PersistantVariableValues");
	}
	@Override
	public Job buildCall(ServiceClient cli){
		// Deletes by count, the value appendQuery writes as RecordId.
		return deleteRecord(cli, count);
	}

	@Override
	public void appendQuery(CharBuffer query) {
		query.append("<RQ_PersistantVariableValues>");
		// Every data tag is written regardless of value, ints as decimal text, so a new instance
		// produces six tags holding 0 or nothing.
		query.append("<RQConditionSetId>");query.append(ValueConverter.intToString(conditionSetId));query.append("</RQConditionSetId>");
		query.append("<RQPersistantVariableId>");query.append(ValueConverter.intToString(persistantVariableId));query.append("</RQPersistantVariableId>");
		query.append("<RQQuestId>");query.append(ValueConverter.intToString(questId));query.append("</RQQuestId>");
		query.append("<RQTypeEnum>");query.append(ValueConverter.intToString(typeEnum));query.append("</RQTypeEnum>");
		query.append("<RQVariableName>");query.append(variableName);query.append("</RQVariableName>");
		query.append("<RQVariableValue>");query.append(variableValue);query.append("</RQVariableValue>");

		// RecordId and CreatorId are added only for nonzero values; count 0 and offset 0 add
		// neither.
		if (count != 0){
			query.append("<RecordId>");query.append(ValueConverter.intToString(count));query.append("</RecordId>");
		}
		if (offset != 0){
			query.append("<CreatorId>");query.append(ValueConverter.intToString(offset));query.append("</CreatorId>");
		}
		query.append("</RQ_PersistantVariableValues>");
	}

	@Override
	public void readField(Reader reader, short fieldCode) {
		switch(fieldCode){
		
		// Codes here are shared with PersistantVariable, GlobalVariable and GlobalVariableValue
		// for the fields of the same name; each must also match the code writeFields writes in
		// this class.
		case -31808:
			conditionSetId = reader.readInt();
			break;
		case -23531:
			persistantVariableId = reader.readInt();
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
		case 30489:
			variableValue = reader.readString();
			break;
		default:
			super.readField(reader, fieldCode);
		}
	}

	@Override
	public void writeTo(Writer writer){
			// The leading int and the entry count make up the header; writeFields must then emit
			// exactly fieldCount() pairs.
			writer.writeInt(-692162928);
			writer.writeInt(fieldCount());
			writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer){
		// Inherited fields go first, matching the super.fieldCount() starting value in fieldCount.
		super.writeFields(writer);
		if (conditionSetId != 0) {
			writer.writeShort((short) -31808);
			writer.writeInt(conditionSetId);
		}
		// Each conditional block here has a twin in fieldCount; adding a field means adding it to
		// writeFields, fieldCount, readField, appendQuery and applyOptions.
		if (persistantVariableId != 0) {
			writer.writeShort((short) -23531);
			writer.writeInt(persistantVariableId);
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
		if (!StringUtils.stringEqualsNullSafe(variableValue, "")) {
			writer.writeShort((short) 30489);
			writer.writeString(variableValue);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser reader) {
		// Loops over tags until nextTag returns false; ints are parsed from getText(0), strings
		// read with getText(1), and unknown names are skipped.
		while(reader.nextTag()){
			String name = reader.getName();
			if (name.equals("RQConditionSetId")){
				conditionSetId = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQPersistantVariableId")){
				persistantVariableId = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQQuestId")){
				questId = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQTypeEnum")){
				typeEnum = ValueConverter.parseInt(reader.getText(0));
			} else if (name.equals("RQVariableName")){
				variableName = reader.getText(1);
			} else if (name.equals("RQVariableValue")){
				variableValue = reader.getText(1);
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
		// With conditionSetId 1, variable ID 0, questId 3, type 0, name "n" and value "", this
		// returns super.fieldCount() + 3.
		if (conditionSetId != 0) {
			fields += 1;
		}
		if (persistantVariableId != 0) {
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
		if (!StringUtils.stringEqualsNullSafe(variableValue, "")) {
			fields += 1;
		}
		return fields;
	}
	
}
