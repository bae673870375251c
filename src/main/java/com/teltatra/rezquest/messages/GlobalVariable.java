/*
 * Converts a global-variable definition, a type number and a name, between an XML fragment
 * (appendQuery), a tagged binary record (writeTo, writeFields, readField) and parsed XML tags
 * (applyOptions). The inherited count field stands for the record ID and offset for the creator
 * ID. buildCall passes count to deleteRecord. Zero and empty values are left out of the binary
 * form, and fieldCount skips them by the same tests, so the count written in the header matches
 * the entries.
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

public class GlobalVariable extends PagedRequest {

	public int typeEnum	;
	public String variableName	;
	
	/**
	 * Gives an instance with typeEnum 0, an empty name and freshly initialized inherited fields.
	 */
	public static GlobalVariable create96(){
		return new GlobalVariable().initDefaults();
	}
	
	public final GlobalVariable initDefaults(){
		// initialize inherited fields
		init();
		typeEnum = 0;
		variableName = "";
		return this;
	}

	public static Job deleteRecord(ServiceClient cli, int recordId){
		// Returns a failed result job for ID 0 instead of calling fetch.
		if (recordId == 0) return BoolIntResult.create(false, 0, "Failed to delete item, no record ID." );
		return PagedRequest.fetch(cli, recordId, "RQ_GlobalVariables");
	}
	@Override
	public Job buildCall(ServiceClient cli){
		return deleteRecord(cli, count);
	}

	@Override
	public void appendQuery(CharBuffer query) {
		query.append("<RQ_GlobalVariables>");
		// typeEnum is always written here, even when 0, unlike the binary form, which omits a
		// zero.
		query.append("<RQTypeEnum>");query.append(ValueConverter.intToString(typeEnum));query.append("</RQTypeEnum>");
		query.append("<RQVariableName>");query.append(variableName);query.append("</RQVariableName>");

		// ID tags need a nonzero value; count 5 and offset 9 yield
		// <RecordId>5</RecordId><CreatorId>9</CreatorId>.
		if (count != 0){
			query.append("<RecordId>");query.append(ValueConverter.intToString(count));query.append("</RecordId>");
		}
		if (offset != 0){
			query.append("<CreatorId>");query.append(ValueConverter.intToString(offset));query.append("</CreatorId>");
		}
		query.append("</RQ_GlobalVariables>");
	}

	@Override
	public void readField(Reader reader, short fieldCode) {
		switch(fieldCode){
		
		// Codes 28315 and -1305 are also used for typeEnum and variableName in the other message
		// classes in this package, so they must stay in step with writeFields here.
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
			writer.writeInt(-390695262);
			writer.writeInt(fieldCount());
			writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer){
		super.writeFields(writer);
		// Zero is not written, so a decoder that starts from initDefaults reads an absent typeEnum
		// back as 0.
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
		// Consumes tags until nextTag returns false; a tag that appears more than once keeps its
		// last value.
		while(reader.nextTag()){
			String name = reader.getName();
			if (name.equals("RQTypeEnum")){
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
		// For example typeEnum 3 with an empty name gives super.fieldCount() + 1.
		if (typeEnum != 0) {
			fields += 1;
		}
		if (!StringUtils.stringEqualsNullSafe(variableName, "")) {
			fields += 1;
		}
		return fields;
	}
	
}
