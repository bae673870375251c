/*
 * Holds one RQ_QuestLogic record with two string fields, quest data and flow ID, in three forms:
 * an XML fragment built by appendQuery, the same tags read back by applyOptions, and a tagged
 * binary form written by writeTo and read one field at a time through readField. An empty string
 * counts as unset. writeFields and fieldCount skip empty strings under the same test, so the count
 * in the header matches the entries that follow. The inherited count field goes out as RecordId
 * and is the key that buildCall passes to delete.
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

public class QuestLogic extends PagedRequest
{
	public static QuestLogic create()
	{
		return new QuestLogic().reset();
	}

	/**
	 * A record ID of zero makes no request and returns a failed result with a message at once. Any
	 * other ID yields the job from PagedRequest.fetch for that ID under the RQ_QuestLogic type
	 * name.
	 */
	public static Job delete(ServiceClient serviceClient, int recordId)
	{
		return recordId == 0
		        ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
		                : PagedRequest.fetch(serviceClient, recordId, "RQ_QuestLogic");
	}

	/**
	 * Builds the ranged query object for this record type, so callers can start a query from
	 * either class.
	 */
	public static QuestLogicRequest newRequest(int startIndex, int recordCount, int totalLimit)
	{
		return QuestLogicRequest.create(startIndex, recordCount, totalLimit);
	}

	public String questData;

	public String questFlowId;

	/**
	 * Base init runs first and both strings are then emptied, so a fresh object writes only the
	 * inherited fields.
	 */
	public final QuestLogic reset()
	{
		super.init();

		this.questData = "";
		this.questFlowId = "";

		return this;
	}

	@Override
	public Job buildCall(ServiceClient serviceClient)
	{
		return QuestLogic.delete(serviceClient, this.count);
	}

	/* Render the object into its xml form. */
	@Override
	public void appendQuery(CharBuffer buffer)
	{
		// Start
		buffer.append("<RQ_QuestLogic>");

		// Elements

		buffer.append("<RQQuestData>");
		buffer.append(questData);
		buffer.append("</RQQuestData>");

		buffer.append("<RQQuestFlowID>");
		buffer.append(questFlowId);
		buffer.append("</RQQuestFlowID>");

		// RecordId and CreatorId appear only when non-zero, while the two quest elements are
		// always written, even when empty.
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
		buffer.append("</RQ_QuestLogic>");
	}

	@Override
	public void readField(Reader reader, short typeCode)
	{
		switch(typeCode)
		{
			case 41: 
				this.questFlowId = reader.readString();
				break;
		
			// Each code must match the one writeFields puts before the same field; codes not
			// listed here go to the base reader.
			case -15576: 
				this.questData = reader.readString();
				break;
		
			default: 
				super.readField(reader, typeCode);
				break;
		}
	}

	@Override
	public void writeTo(Writer writer)
	{
		writer.writeInt(173282002);
		writer.writeInt(this.fieldCount());

		// Inject our fields into the output buffer
		this.writeFields(writer);
	}

	@Override
	public void writeFields(Writer writer)
	{
		super.writeFields(writer);

		// For example, questData "abc" with an empty flow ID writes the base fields, then one
		// short code and "abc", and fieldCount gives the base count plus one.
		if(!StringUtils.stringEqualsNullSafe(this.questData, ""))
		{
			writer.writeShort((short) -15576);
			writer.writeString(this.questData);
		}

		if(!StringUtils.stringEqualsNullSafe(this.questFlowId, ""))
		{
			writer.writeShort((short) 41);
			writer.writeString(this.questFlowId);
		}
	}

	@Override
	public void applyOptions(SimpleXmlParser parser)
	{

		while(parser.nextTag())
		{
			String tagName = parser.getName();

			// string sets
			if(tagName.equals("RQQuestData"))
			{
				this.questData = parser.getText(1);
				continue;
			}

			if(tagName.equals("RQQuestFlowID"))
			{
				this.questFlowId = parser.getText(1);
				continue;
			}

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
		int result = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(this.questData, "")) result++;
		if(!StringUtils.stringEqualsNullSafe(this.questFlowId, "")) result++;
		return result;
	}
}
