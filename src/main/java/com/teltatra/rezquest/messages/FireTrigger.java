/*
 * Message that fires a trigger carrying a type and a text message. send dispatches it through
 * EventDispatcher, and it is serialized either as escaped XML through appendQuery and applyOptions
 * or as a tagged binary record through writeTo, writeFields and readField. of builds an instance
 * through setValues instead of reset. fieldCount repeats writeFields' non-empty tests, so the
 * count written before the fields matches the tagged fields that follow.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.app.scripting.EventDispatcher;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.itemservice.XmlEscape;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * This is the class that represents RezQuest_FireTrigger.
 */
public class
FireTrigger
		extends PagedRequest
{
	/** An element of the Service Message call */
	public String triggerMessage;
	/** An element of the Service Message call */
	public String triggerType;

	public static FireTrigger
	create()
	{
		return (new FireTrigger()).reset();
	}

	public
	FireTrigger() {}

	public static Job
	deleteRecord(ServiceClient ctxt, int rec)
	{
		Job ret = null;

		// A record id of 0 gives a failed BoolIntResult at once; any other id is fetched under
		// this message's name.
		if(rec == 0) ret = BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		else ret = fetch(ctxt, rec, "RezQuest_FireTrigger");

		return ret;
	}

	public static void
	send(String triggerType, final String triggerMessage)
	{
		// send takes the type first while of and setValues take the message first; the arguments
		// are passed by name so each reaches its own field.
		EventDispatcher.dispatch(of(triggerMessage, triggerType));
	}

	public static FireTrigger
	of(final String triggerMessage, final String triggerType)
	{
		// Skips reset: setValues calls init itself and then stores both strings exactly as given.
		return (new FireTrigger()).setValues(triggerMessage, triggerType);
	}

	public final FireTrigger
	reset()
	{
		init();
		triggerMessage = "";
		triggerType = "";
		return this;
	}

	@Override
	public Job
	buildCall(ServiceClient ctxt)
	{
		// count doubles as the record id, so a count of 0 produces deleteRecord's failed job.
		return deleteRecord(ctxt, count);
	}

	@Override
	public void
	appendQuery(final CharBuffer s)
	{
		// Both strings are always written escaped, even when empty; applyOptions unescapes them.
		s.append("<RezQuest_FireTrigger>");
		s.append("<TriggerMessage>");
		s.append(XmlEscape.escapeXml(triggerMessage));
		s.append("</TriggerMessage>");
		s.append("<TriggerType>");
		s.append(XmlEscape.escapeXml(triggerType));
		s.append("</TriggerType>");

		// Only a non-zero count or offset is emitted, so when parsing, an absent RecordId or
		// CreatorId leaves those fields as they were.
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

		s.append("</RezQuest_FireTrigger>");
	}

	@Override
	public void
	readField(final Reader rdr, final short index)
	{
		switch(index)
		{
			// These tags must stay in step with writeFields; unknown tags fall through to the
			// superclass.
			case 27720: triggerMessage = rdr.readString(); break;
			case 20404: triggerType = rdr.readString(); break;
			default: super.readField(rdr, index); break;
		}
	}

	@Override
	public void
	writeTo(final Writer wrtr)
	{
		// The fixed int, then the field count, then the fields; the reader relies on the count
		// matching what writeFields emits.
		wrtr.writeInt(281869503);
		wrtr.writeInt(fieldCount());
		writeFields(wrtr);
	}

	@Override
	public void
	writeFields(final Writer wrtr)
	{
		super.writeFields(wrtr);

		// Empty strings are not written, so a reader keeps its reset default for them.
		if(!StringUtils.stringEqualsNullSafe(triggerMessage, ""))
		{
			wrtr.writeShort((short) 27720);
			wrtr.writeString(triggerMessage);
		} //if(!StringUtils.stringEqualsNullSafe(triggerMessage, ""))

		if(!StringUtils.stringEqualsNullSafe(triggerType, ""))
		{
			wrtr.writeShort((short) 20404);
			wrtr.writeString(triggerType);
		} //if(!StringUtils.stringEqualsNullSafe(triggerType, ""))
	}

	@Override
	public void
	applyOptions(SimpleXmlParser parser)
	{
		while(parser.nextTag())
		{
			String tag_name = parser.getName();

			// Both strings are unescaped to undo appendQuery's escaping; tags with other names are
			// ignored.
			if(tag_name.equals("TriggerMessage")) triggerMessage = XmlEscape.unescapeXml(parser.getText(1));
			else if(tag_name.equals("TriggerType")) triggerType = XmlEscape.unescapeXml(parser.getText(1));
			else if(tag_name.equals("RecordId")) count = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("CreatorId")) offset = ValueConverter.parseInt(parser.getText(0));
		}
	}

	@Override
	public int
	fieldCount()
	{
		// Adds one to the inherited count for each non-empty string, matching writeFields.
		int v = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(triggerMessage, "")) v += 1;
		if(!StringUtils.stringEqualsNullSafe(triggerType, "")) v += 1;
		return v;
	}

	public final FireTrigger
	setValues(String triggerMessage, String triggerType)
	{
		// init clears the inherited state before the new values are stored.
		init();
		this.triggerMessage = triggerMessage;
		this.triggerType = triggerType;
		return this;
	}
}
