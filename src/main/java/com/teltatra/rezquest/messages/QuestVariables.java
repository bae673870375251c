/*
 * Holds one RQ_QuestVariables record: quest ID, type value and variable name. appendQuery writes
 * all three as XML elements whatever their value, and applyOptions reads the same tags back in any
 * order. writeTo sends a type constant, the field count and then only the set fields (non-zero
 * ints and a non-empty name), and readField rebuilds them by type code. The shared tests in
 * writeFields and fieldCount keep the header count equal to the entries written. The inherited
 * count is sent as RecordId and is the key buildCall passes to delete.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class QuestVariables extends PagedRequest
{
	public static QuestVariables create()
	{
		return new QuestVariables().reset();
	}

	public static Job delete(ServiceClient serviceClient, int recordId)
	{
		// A zero record ID gives an immediate failed result; any other ID gives the fetch job for
		// RQ_QuestVariables.
		return recordId == 0
		        ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
		                : PagedRequest.fetch(serviceClient, recordId, "RQ_QuestVariables");
	}

	public int questId;

	public int typeEnum;

	public String variableName;

	/**
	 * Base init runs before the fields are reset, leaving zero ints and an empty name that will
	 * not be written.
	 */
	public final QuestVariables reset()
	{
		super.init();

		this.questId = 0;
		this.typeEnum = 0;
		this.variableName = "";

		return this;
	}

	@Override
	public Job buildCall(ServiceClient serviceClient)
	{
		return QuestVariables.delete(serviceClient, this.count);
	}

	/* Render the object into its xml form. */
	@Override
	public void appendQuery(CharBuffer buffer)
	{
		// Start
		buffer.append("<RQ_QuestVariables>");

		// Elements

		buffer.append("<RQQuestId>");
		buffer.append(ValueConverter.intToString(questId));
		buffer.append("</RQQuestId>");

		buffer.append("<RQTypeEnum>");
		buffer.append(ValueConverter.intToString(typeEnum));
		buffer.append("</RQTypeEnum>");

		buffer.append("<RQVariableName>");
		buffer.append(variableName);
		buffer.append("</RQVariableName>");

		// RecordId and CreatorId are omitted when zero, while the record elements above are always
		// written.
		if(this.count != 0)
		{
			buffer.append("<RecordId>");
			buffer.append(ValueConverter.intToString(this.count));
			buffer.append("</RecordId>");
		}

		if(this.offset != 0)
		{
			buffer.append("<CreatorId>");
			buffer.append(ValueConverter.intToString(this.offset));
			buffer.append("</CreatorId>");
		}

		// End
		buffer.append("</RQ_QuestVariables>");
	}

	@Override
	public void readField(Reader reader, short typeCode)
	{
		// The codes for quest ID, type value and name are the same ones QuestVariableValues uses
		// for those fields. Unlisted codes go to the base reader.
		switch(typeCode)
		{
			case 31505: 
				this.questId = reader.readInt();
				break;
		
			case -1305: 
				this.variableName = reader.readString();
				break;
		
			case 28315: 
				this.typeEnum = reader.readInt();
				break;
		
			default: 
				super.readField(reader, typeCode);
				break;
		}
	}

	@Override
	public void writeTo(Writer writer)
	{
		// The type constant is followed by the count from fieldCount, which must agree with the
		// entries writeFields adds next.
		writer.writeInt(-291561438);
		writer.writeInt(this.fieldCount());

		// Inject our fields into the output buffer
		this.writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer)
	{
		super.writeFields(writer);

		if(this.questId != 0)
		{
			writer.writeShort((short) 31505);
			writer.writeInt(this.questId);
		}

		if(this.typeEnum != 0)
		{
			writer.writeShort((short) 28315);
			writer.writeInt(this.typeEnum);
		}

		// The name is written only when it is not equal to the empty string, matching the test in
		// fieldCount.
		if(!StringUtils.stringEqualsNullSafe(this.variableName, ""))
		{
			writer.writeShort((short) -1305);
			writer.writeString(this.variableName);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser parser)
	{

		// Integer tags use getText(0) and the name uses getText(1). Unlisted tags are skipped, and
		// a repeated tag keeps the last value.
		while(parser.nextTag())
		{
			String tagName = parser.getName();

			// store ints
			if(tagName.equals("RQQuestId"))
			{
				this.questId = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("RQTypeEnum"))
			{
				this.typeEnum = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			// string sets
			if(tagName.equals("RQVariableName"))
			{
				this.variableName = parser.getText(1);
				continue;
			}

			// global ints
			if(tagName.equals("RecordId"))
			{
				this.count = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("CreatorId"))
			{
				this.offset = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

		}
	}

	@Override
	public int fieldCount()
	{
		// For example, questId 5, typeEnum 0 and name "gold" add two to the base count, and
		// writeFields writes those same two entries.
		int result = super.fieldCount();
		if(this.questId != 0) result++;
		if(this.typeEnum != 0) result++;
		if(!StringUtils.stringEqualsNullSafe(this.variableName, "")) result++;
		return result;
	}
}
