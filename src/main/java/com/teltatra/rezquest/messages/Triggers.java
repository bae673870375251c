/*
 * Message carrying a single trigger name. It is serialized either as escaped XML through
 * appendQuery and applyOptions or as a tagged binary record through writeTo, writeFields and
 * readField. fieldCount counts the name only when writeFields would write it, so the count written
 * first matches.
 */
package com.teltatra.rezquest.messages;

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
 * This is the class that represents RQ_Triggers.
 */
public class
Triggers
		extends PagedRequest
{
	/** An element of the Service Message call */
	public String triggerName;

	public static Triggers
	create()
	{
		// create returns an instance with an empty name, which writeFields treats as absent.
		return (new Triggers()).reset();
	}

	public
	Triggers() {}

	public static Job
	deleteRecord(ServiceClient ctxt, int rec)
	{
		Job ret = null;

		// A record id of 0 yields a failed BoolIntResult; any other id is fetched under this
		// message's name.
		if(rec == 0) ret = BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		else ret = fetch(ctxt, rec, "RQ_Triggers");

		return ret;
	}

	public final Triggers
	reset()
	{
		// init resets the inherited state before the name is emptied.
		init();
		triggerName = "";
		return this;
	}

	@Override
	public Job
	buildCall(ServiceClient ctxt)
	{
		// count serves as the record id, so a count of 0 gives the failed job.
		return deleteRecord(ctxt, count);
	}

	@Override
	public void
	appendQuery(final CharBuffer s)
	{
		// triggerName is always written escaped, even when empty; applyOptions unescapes it.
		s.append("<RQ_Triggers>");
		s.append("<RQTriggerName>");
		s.append(XmlEscape.escapeXml(triggerName));
		s.append("</RQTriggerName>");

		// RecordId and CreatorId are emitted only when non-zero, so on parsing, missing ones leave
		// count and offset unchanged.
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

		s.append("</RQ_Triggers>");
	}

	@Override
	public void
	readField(final Reader rdr, final short index)
	{
		switch(index)
		{
			// Only the name tag is handled here; every other tag goes to the superclass.
			case 32170: triggerName = rdr.readString(); break;
			default: super.readField(rdr, index); break;
		}
	}

	@Override
	public void
	writeTo(final Writer wrtr)
	{
		// The fixed int, the field count, then the fields.
		wrtr.writeInt(-131966372);
		wrtr.writeInt(fieldCount());
		writeFields(wrtr);
	}

	@Override
	public void
	writeFields(final Writer wrtr)
	{
		super.writeFields(wrtr);

		// An empty name is not written, so a reader keeps its reset default.
		if(!StringUtils.stringEqualsNullSafe(triggerName, ""))
		{
			wrtr.writeShort((short) 32170);
			wrtr.writeString(triggerName);
		} //if(!StringUtils.stringEqualsNullSafe(triggerName, ""))
	}

	@Override
	public void
	applyOptions(SimpleXmlParser parser)
	{
		while(parser.nextTag())
		{
			String tag_name = parser.getName();

			// The name is unescaped to undo appendQuery's escaping; tags with other names are
			// ignored.
			if(tag_name.equals("RQTriggerName")) triggerName = XmlEscape.unescapeXml(parser.getText(1));
			else if(tag_name.equals("RecordId")) count = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("CreatorId")) offset = ValueConverter.parseInt(parser.getText(0));
		}
	}

	@Override
	public int
	fieldCount()
	{
		// Adds one to the inherited count when the name is non-empty, matching writeFields.
		int v = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(triggerName, "")) v += 1;
		return v;
	}
}
