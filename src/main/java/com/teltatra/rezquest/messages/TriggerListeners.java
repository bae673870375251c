/*
 * Message linking a trigger, a quest and a condition set by their int ids. It is serialized as XML
 * through appendQuery and applyOptions, and as a tagged binary record through writeTo, writeFields
 * and readField. Each id is written in binary only when non-zero, and fieldCount applies the same
 * tests so the count written first matches the tagged fields that follow.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * This is the class that represents RQ_TriggerListeners.
 */
public class
TriggerListeners
		extends PagedRequest
{
	/** An element of the Service Message call */
	public int conditionSetId;
	/** An element of the Service Message call */
	public int questId;
	/** An element of the Service Message call */
	public int triggerId;

	public static TriggerListeners
	create()
	{
		// create returns an instance with all three ids set to 0, the value writeFields skips.
		return (new TriggerListeners()).reset();
	}

	public
	TriggerListeners() {}

	public static Job
	deleteRecord(ServiceClient ctxt, int rec)
	{
		Job ret = null;

		// A record id of 0 gives a failed BoolIntResult at once; any other id is fetched under
		// this message's name.
		if(rec == 0) ret = BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		else ret = fetch(ctxt, rec, "RQ_TriggerListeners");

		return ret;
	}

	public final TriggerListeners
	reset()
	{
		// init resets the inherited state before the three ids are zeroed.
		init();
		conditionSetId = 0;
		questId = 0;
		triggerId = 0;
		return this;
	}

	@Override
	public Job
	buildCall(ServiceClient ctxt)
	{
		// Passes count as the record id, so a count of 0 produces deleteRecord's failed job.
		return deleteRecord(ctxt, count);
	}

	@Override
	public void
	appendQuery(final CharBuffer s)
	{
		// The three ids are always written as decimal text, even when 0; RecordId and CreatorId
		// appear only when non-zero.
		s.append("<RQ_TriggerListeners>");
		s.append("<RQConditionSetId>");
		s.append(ValueConverter.intToString(conditionSetId));
		s.append("</RQConditionSetId>");
		s.append("<RQQuestId>");
		s.append(ValueConverter.intToString(questId));
		s.append("</RQQuestId>");
		s.append("<RQTriggerId>");
		s.append(ValueConverter.intToString(triggerId));
		s.append("</RQTriggerId>");

		if(0 != count)
		{
			s.append("<RecordId>");
			s.append(ValueConverter.intToString(count));
			s.append("</RecordId>");
		} //if(0 != count)

		if(0 != offset)
		{
			s.append("<CreatorId>");
			s.append(ValueConverter.intToString(offset));
			s.append("</CreatorId>");
		} //if(0 != offset)

		s.append("</RQ_TriggerListeners>");
	}

	@Override
	public void
	readField(final Reader rdr, final short index)
	{
		switch(index)
		{
			// The negative tag matches the (short) -31808 cast in writeFields; all three cases
			// must stay in step with it.
			case -31808: conditionSetId = rdr.readInt(); break;
			case 31505: questId = rdr.readInt(); break;
			case 1295: triggerId = rdr.readInt(); break;
			default: super.readField(rdr, index); break;
		}
	}

	@Override
	public void
	writeTo(final Writer wrtr)
	{
		// The fixed int, the field count, then the fields; the count must equal the number of ids
		// writeFields emits.
		wrtr.writeInt(-1325184130);
		wrtr.writeInt(fieldCount());
		writeFields(wrtr);
	}

	@Override
	public void
	writeFields(final Writer wrtr)
	{
		super.writeFields(wrtr);

		// A zero id is not written, so a reader keeps 0 from reset.
		if(0 != conditionSetId)
		{
			wrtr.writeShort((short) -31808);
			wrtr.writeInt(conditionSetId);
		} //if(0 != conditionSetId)

		if(0 != questId)
		{
			wrtr.writeShort((short) 31505);
			wrtr.writeInt(questId);
		} //if(0 != questId)

		if(0 != triggerId)
		{
			wrtr.writeShort((short) 1295);
			wrtr.writeInt(triggerId);
		} //if(0 != triggerId)
	}

	@Override
	public void
	applyOptions(SimpleXmlParser parser)
	{
		while(parser.nextTag())
		{
			String tag_name = parser.getName();

			// Each id is parsed from its element text; other tags are ignored, and absent tags
			// leave fields unchanged.
			if(tag_name.equals("RQConditionSetId")) conditionSetId = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("RQQuestId")) questId = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("RQTriggerId")) triggerId = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("RecordId")) count = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("CreatorId")) offset = ValueConverter.parseInt(parser.getText(0));
		}
	}

	@Override
	public int
	fieldCount()
	{
		// For example, ids 7, 0 and 12 add 2 to the inherited count, matching the two ids
		// writeFields writes.
		int v = super.fieldCount();
		if(0 != conditionSetId) v += 1;
		if(0 != questId) v += 1;
		if(0 != triggerId) v += 1;
		return v;
	}
}
