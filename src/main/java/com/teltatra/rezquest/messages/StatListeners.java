/*
 * Holds one RQ_StatListeners record of three ints: condition set ID, quest ID and variable ID.
 * appendQuery writes all three as XML elements even when zero, and applyOptions reads the same
 * tags back. writeTo sends a type constant, the field count and then only the non-zero fields,
 * which readField matches by type code. The quest ID code matches the other records in this
 * package, but the variable ID here uses its own code and the RQVariableId tag. The inherited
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

public class StatListeners extends PagedRequest
{
	public static StatListeners create()
	{
		return new StatListeners().reset();
	}

	public static Job delete(ServiceClient serviceClient, int recordId)
	{
		// Record ID zero returns a failed result without any request; other IDs return the fetch
		// job for RQ_StatListeners.
		return recordId == 0
		        ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
		                : PagedRequest.fetch(serviceClient, recordId, "RQ_StatListeners");
	}

	public int questId;

	public int variableId;

	public int conditionSetId;

	/**
	 * Base init runs first; the three ids are then zero, so none of them is written in the binary
	 * form.
	 */
	public final StatListeners reset()
	{
		super.init();

		this.questId = 0;
		this.variableId = 0;
		this.conditionSetId = 0;

		return this;
	}

	@Override
	public Job buildCall(ServiceClient serviceClient)
	{
		return StatListeners.delete(serviceClient, this.count);
	}

	/* Render the object into its xml form. */
	@Override
	public void appendQuery(CharBuffer buffer)
	{
		// Start
		buffer.append("<RQ_StatListeners>");

		// Elements

		buffer.append("<RQConditionSetId>");
		buffer.append(ValueConverter.intToString(conditionSetId));
		buffer.append("</RQConditionSetId>");

		buffer.append("<RQQuestId>");
		buffer.append(ValueConverter.intToString(questId));
		buffer.append("</RQQuestId>");

		buffer.append("<RQVariableId>");
		buffer.append(ValueConverter.intToString(variableId));
		buffer.append("</RQVariableId>");

		// The inherited ints are written only when non-zero, unlike the three record elements
		// before them.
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
		buffer.append("</RQ_StatListeners>");
	}

	@Override
	public void readField(Reader reader, short typeCode)
	{
		// Cases may arrive in any order, since each is matched by its code; unknown codes go to
		// the base reader.
		switch(typeCode)
		{
			case 31505: 
				this.questId = reader.readInt();
				break;
		
			case -31808: 
				this.conditionSetId = reader.readInt();
				break;
		
			case 32186: 
				this.variableId = reader.readInt();
				break;
		
			default: 
				super.readField(reader, typeCode);
				break;
		}
	}

	@Override
	public void writeTo(Writer writer)
	{
		// The type constant and then the count from fieldCount precede the fields, so both methods
		// must use the same zero tests.
		writer.writeInt(1619182389);
		writer.writeInt(this.fieldCount());

		// Inject our fields into the output buffer
		this.writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer)
	{
		super.writeFields(writer);

		// Fields are written in the order condition set, quest, variable; readField depends on the
		// codes, not on this order.
		if(this.conditionSetId != 0)
		{
			writer.writeShort((short) -31808);
			writer.writeInt(this.conditionSetId);
		}

		if(this.questId != 0)
		{
			writer.writeShort((short) 31505);
			writer.writeInt(this.questId);
		}

		if(this.variableId != 0)
		{
			writer.writeShort((short) 32186);
			writer.writeInt(this.variableId);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser parser)
	{

		// Each tag is parsed with getText(0) as an int. Unlisted tags are passed over, and a later
		// duplicate overwrites an earlier one.
		while(parser.nextTag())
		{
			String tagName = parser.getName();

			// store ints
			if(tagName.equals("RQConditionSetId"))
			{
				this.conditionSetId = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("RQQuestId"))
			{
				this.questId = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("RQVariableId"))
			{
				this.variableId = ValueConverter.parseInt(parser.getText(0));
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
		// For example, conditionSetId 4, questId 0 and variableId 9 add two to the base count,
		// matching the two entries written.
		int result = super.fieldCount();
		if(this.questId != 0) result++;
		if(this.variableId != 0) result++;
		if(this.conditionSetId != 0) result++;
		return result;
	}
}
