/*
 * Converts a global-variable value record, with a variable ID, a type number, a name and a value,
 * between an XML fragment (appendQuery), a tagged binary record (writeTo, writeFields, readField)
 * and parsed XML tags (applyOptions). The inherited count field holds the record ID and offset the
 * creator ID, and buildCall uses count to build a delete job. writeFields writes only nonzero ints
 * and non-empty strings, fieldCount counts by the same four tests, and readField restores whatever
 * codes arrive. Any field that is not sent keeps the value initDefaults gave it.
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

public class GlobalVariableValue extends PagedRequest {

	public int globalVariableId	;
	public int typeEnum	;
	public String variableName	;
	public String variableValue	;
	
	/**
	 * Produces an instance whose four fields are zero or empty and whose inherited fields were
	 * reset by init().
	 */
	public static GlobalVariableValue create95(){
		return new GlobalVariableValue().initDefaults();
	}
	
	public final GlobalVariableValue initDefaults(){
		// initialize inherited fields
		init();
		globalVariableId = 0;
		typeEnum = 0;
		variableName = "";
		variableValue = "";
		return this;
	}

	public static Job deleteRecord(ServiceClient cli, int recordId){
		// A record ID of 0 gives a failed result job at once; otherwise fetch is called with the
		// record-values type name.
		if (recordId == 0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID." );
		return PagedRequest.fetch(cli, recordId, "RQ_GlobalVariableValues");
	}
	@Override
	public Job buildCall(ServiceClient cli){
		// count is the record ID passed on, matching the RecordId tag in appendQuery.
		return deleteRecord(cli, count);
	}

	@Override
	public void appendQuery(CharBuffer query) {
		query.append("<RQ_GlobalVariableValues>");
		// All four data tags are always present, with ints written as decimal text, so a zero ID
		// shows up as <RQGlobalVariableId>0</RQGlobalVariableId>.
		query.append("<RQGlobalVariableId>");query.append(ValueConverter.intToString(globalVariableId));query.append("</RQGlobalVariableId>");
		query.append("<RQTypeEnum>");query.append(ValueConverter.intToString(typeEnum));query.append("</RQTypeEnum>");
		query.append("<RQVariableName>");query.append(variableName);query.append("</RQVariableName>");
		query.append("<RQVariableValue>");query.append(variableValue);query.append("</RQVariableValue>");

		// RecordId and CreatorId appear only for nonzero values.
		if (count != 0){
			query.append("<RecordId>");query.append(ValueConverter.intToString(count));query.append("</RecordId>");
		}
		if (offset != 0){
			query.append("<CreatorId>");query.append(ValueConverter.intToString(offset));query.append("</CreatorId>");
		}
		query.append("</RQ_GlobalVariableValues>");
	}

	@Override
	public void readField(Reader reader, short fieldCode) {
		switch(fieldCode){
		
		// readField picks the field by code rather than by position, so decoding does not depend
		// on the order writeFields uses.
		case -3998:
			globalVariableId = reader.readInt();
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
			// Header is the leading int and then the entry count, after which writeFields emits
			// exactly that many code-value pairs.
			writer.writeInt(-728061711);
			writer.writeInt(fieldCount());
			writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer){
		super.writeFields(writer);
		// Each field follows the same pattern: a short code, then the value, and only when the
		// value differs from its default.
		if (globalVariableId != 0) {
			writer.writeShort((short) -3998);
			writer.writeInt(globalVariableId);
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
		while(reader.nextTag()){
			String name = reader.getName();
			// Integer tags use getText(0) and string tags getText(1); names not listed leave the
			// object unchanged.
			if (name.equals("RQGlobalVariableId")){
				globalVariableId = ValueConverter.parseInt(reader.getText(0));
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
		// With ID 4, type 0, name "x" and value "", this returns super.fieldCount() + 2.
		if (globalVariableId != 0) {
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
