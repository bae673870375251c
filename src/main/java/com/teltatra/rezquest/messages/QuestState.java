/*
 * Holds one RQ_QuestState record of three ints (quest ID, state and version) in the same XML and
 * tagged binary forms as the other records in this package. appendQuery always writes all three
 * values, zero included, but writeFields and fieldCount drop any value that is zero. In the binary
 * form, a zero field is therefore absent, and a reader keeps the zero left by reset. The inherited
 * count goes out as RecordId and is the key that buildCall passes to delete.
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

public class QuestState extends PagedRequest
{
	public static QuestState create()
	{
		return new QuestState().reset();
	}

	public static Job delete(ServiceClient serviceClient, int recordId)
	{
		// A zero record ID returns a failed result right away instead of a fetch job for
		// RQ_QuestState.
		return recordId == 0
		        ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
		                : PagedRequest.fetch(serviceClient, recordId, "RQ_QuestState");
	}

	public int questId;

	public int questState;

	public int questVersion;

	/**
	 * Base init runs before the quest fields are zeroed, so a new object has no quest entries to
	 * write.
	 */
	public final QuestState reset()
	{
		super.init();

		this.questId = 0;
		this.questState = 0;
		this.questVersion = 0;

		return this;
	}

	@Override
	public Job buildCall(ServiceClient serviceClient)
	{
		return QuestState.delete(serviceClient, this.count);
	}

	/* Render the object into its xml form. */
	@Override
	public void appendQuery(CharBuffer buffer)
	{
		// Start
		buffer.append("<RQ_QuestState>");

		// Elements

		buffer.append("<RQQuestId>");
		buffer.append(ValueConverter.intToString(questId));
		buffer.append("</RQQuestId>");

		buffer.append("<RQQuestState>");
		buffer.append(ValueConverter.intToString(questState));
		buffer.append("</RQQuestState>");

		buffer.append("<RQQuestVersion>");
		buffer.append(ValueConverter.intToString(questVersion));
		buffer.append("</RQQuestVersion>");

		// The quest values above are written even when zero, but these two inherited ints are left
		// out when zero.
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
		buffer.append("</RQ_QuestState>");
	}

	@Override
	public void readField(Reader reader, short typeCode)
	{
		// Codes are matched by value, so entries may arrive in any order. The quest ID code is the
		// same one QuestVariables, QuestVariableValues and StatListeners use.
		switch(typeCode)
		{
			case 15072: 
				this.questVersion = reader.readInt();
				break;
		
			case 31505: 
				this.questId = reader.readInt();
				break;
		
			case -14937: 
				this.questState = reader.readInt();
				break;
		
			default: 
				super.readField(reader, typeCode);
				break;
		}
	}

	@Override
	public void writeTo(Writer writer)
	{
		// A fixed type constant and then the field count come before the fields, so fieldCount
		// must apply the same zero tests as writeFields or the count will not match the entries
		// that follow.
		writer.writeInt(2105440132);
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

		if(this.questState != 0)
		{
			writer.writeShort((short) -14937);
			writer.writeInt(this.questState);
		}

		if(this.questVersion != 0)
		{
			writer.writeShort((short) 15072);
			writer.writeInt(this.questVersion);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser parser)
	{

		// Tags not named here are skipped, and a repeated tag overwrites the earlier value.
		while(parser.nextTag())
		{
			String tagName = parser.getName();

			// store ints
			if(tagName.equals("RQQuestId"))
			{
				this.questId = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("RQQuestState"))
			{
				this.questState = ValueConverter.parseInt(parser.getText(0));
				continue;
			}

			if(tagName.equals("RQQuestVersion"))
			{
				this.questVersion = ValueConverter.parseInt(parser.getText(0));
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
		// For example, questId 7, questState 0 and questVersion 2 add two to the base count, and
		// writeFields writes exactly those two entries.
		int result = super.fieldCount();
		if(this.questId != 0) result++;
		if(this.questState != 0) result++;
		if(this.questVersion != 0) result++;
		return result;
	}
}
