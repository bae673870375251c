/*
 * Holds one RQ_QuestVariableValues record: three ints (quest ID, variable ID and type value) and
 * two strings (variable name and value). appendQuery writes all five as XML elements whatever
 * their value, and applyOptions reads the same tags back. writeTo emits a type constant, the field
 * count and then only the fields that are set, meaning non-zero ints and non-empty strings.
 * readField reverses this per type code. fieldCount and writeFields must keep identical tests, so
 * the header count matches the entries written. The inherited count travels as RecordId and is the
 * key buildCall hands to delete.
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

public class QuestVariableValues extends PagedRequest
{
	public static QuestVariableValues create()
	{
		return new QuestVariableValues().reset();
	}

	public static Job delete(ServiceClient serviceClient, int recordId)
	{
		// No request is made for record ID zero; a failed result is returned at once, otherwise
		// the job from PagedRequest.fetch under the RQ_QuestVariableValues name.
		return recordId == 0
		        ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
		                : PagedRequest.fetch(serviceClient, recordId, "RQ_QuestVariableValues");
	}

	public int questId;

	public int variableId;

	public int typeEnum;

	public String variableName;

	public String variableValue;

	/**
	 * Base init runs first; afterwards the ints are zero and the strings empty, which writeFields
	 * treats as unset.
	 */
	public final QuestVariableValues reset()
	{
		super.init();

		this.questId = 0;
		this.variableId = 0;
		this.typeEnum = 0;
		this.variableName = "";
		this.variableValue = "";

		return this;
	}

	@Override
	public Job buildCall(ServiceClient serviceClient)
	{
		return QuestVariableValues.delete(serviceClient, this.count);
	}

	/* Render the object into its xml form. */
	@Override
	public void appendQuery(CharBuffer buffer)
	{
		// Start
		buffer.append("<RQ_QuestVariableValues>");

		// Elements

		buffer.append("<RQQuestId>");
		buffer.append(ValueConverter.intToString(questId));
		buffer.append("</RQQuestId>");

		buffer.append("<RQQuestVariableId>");
		buffer.append(ValueConverter.intToString(variableId));
		buffer.append("</RQQuestVariableId>");

		buffer.append("<RQTypeEnum>");
		buffer.append(ValueConverter.intToString(typeEnum));
		buffer.append("</RQTypeEnum>");

		buffer.append("<RQVariableName>");
		buffer.append(variableName);
		buffer.append("</RQVariableName>");

		buffer.append("<RQVariableValue>");
		buffer.append(variableValue);
		buffer.append("</RQVariableValue>");

		// Unlike the five record elements, RecordId and CreatorId are written only when non-zero.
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
		buffer.append("</RQ_QuestVariableValues>");
	}

	@Override
	public void readField(Reader reader, short typeCode)
	{
		// Each case reads the same value type, int or string, that writeFields writes after that
		// code. The name and type codes are shared with QuestVariables, and any other code goes to
		// the base reader.
		switch(typeCode)
		{
			case 31505: 
				this.questId = reader.readInt();
				break;
		
			case 30489: 
				this.variableValue = reader.readString();
				break;
		
			case 28315: 
				this.typeEnum = reader.readInt();
				break;
		
			case 13411: 
				this.variableId = reader.readInt();
				break;
		
			case -1305: 
				this.variableName = reader.readString();
				break;
		
			default: 
				super.readField(reader, typeCode);
				break;
		}
	}

	@Override
	public void writeTo(Writer writer)
	{
		// Writes the type constant and the count before the fields, so fieldCount must be current
		// when this runs.
		writer.writeInt(-354643212);
		writer.writeInt(this.fieldCount());

		// Inject our fields into the output buffer
		this.writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer)
	{
		super.writeFields(writer);

		// The int fields are written in declaration order; readField matches by code, so the order
		// is not needed to read them back.
		if(this.questId != 0)
		{
			writer.writeShort((short) 31505);
			writer.writeInt(this.questId);
		}

		if(this.variableId != 0)
		{
			writer.writeShort((short) 13411);
			writer.writeInt(this.variableId);
		}

		if(this.typeEnum != 0)
		{
			writer.writeShort((short) 28315);
			writer.writeInt(this.typeEnum);
		}

		// A string is written only when it is not equal to the empty string, the same test
		// fieldCount uses.
		if(!StringUtils.stringEqualsNullSafe(this.variableName, ""))
		{
			writer.writeShort((short) -1305);
			writer.writeString(this.variableName);
		}

		if(!StringUtils.stringEqualsNullSafe(this.variableValue, ""))
		{
			writer.writeShort((short) 30489);
			writer.writeString(this.variableValue);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser parser)
	{

		// Integer tags are read with getText(0) and string tags with getText(1). Tags not listed
		// are passed over, and a later duplicate replaces an earlier one.
		while(parser.nextTag())
		{
			String tagName = parser.getName();

			// store ints
			if(tagName.equals("RQQuestId"))
			{
				this.questId = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("RQQuestVariableId"))
			{
				this.variableId = ValueConverter.parseInt(parser.getText(0));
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

			if(tagName.equals("RQVariableValue"))
			{
				this.variableValue = parser.getText(1);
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
		// For example, questId 3, variableId 0, typeEnum 1, name "hp" and an empty value add three
		// to the base count, matching the three entries writeFields writes.
		int result = super.fieldCount();
		if(this.questId != 0) result++;
		if(this.variableId != 0) result++;
		if(this.typeEnum != 0) result++;
		if(!StringUtils.stringEqualsNullSafe(this.variableName, "")) result++;
		if(!StringUtils.stringEqualsNullSafe(this.variableValue, "")) result++;
		return result;
	}
}
