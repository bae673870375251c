/*
 * Builds a client event message and serializes it in two ways. fireEvent packs typed arguments
 * into a Base64 payload and hands a fresh instance to EventDispatcher. appendQuery writes an XML
 * form that applyOptions reads back, while writeTo and writeFields write a tagged binary record
 * that readField decodes field by field. fieldCount and writeFields use the same non-empty tests,
 * so the count written before the fields matches the tagged fields that follow. count and offset
 * come from PagedRequest and are emitted as RecordId and CreatorId.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.app.scripting.EventDispatcher;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * This is the class that represents RezQuest_FireCustomEvent.
 */
public class
FireCustomEvent
		extends PagedRequest
{
	/** An element of the Service Message call */
	public String eventType;
	/** An element of the Service Message call */
	public String parameterString;

	public static FireCustomEvent
	create()
	{
		// create returns a reset instance, so both strings start empty rather than null, and
		// writeFields and fieldCount treat them as absent.
		return (new FireCustomEvent()).reset();
	}

	public
	FireCustomEvent() {}

	public static Job
	deleteRecord(ServiceClient ctxt, int rec)
	{
		Job ret = null;

		// A record id of 0 yields an already-failed BoolIntResult without contacting the service;
		// any other id goes to the inherited fetch under this message's name.
		if(rec == 0) ret = BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		else ret = fetch(ctxt, rec, "RezQuest_FireCustomEvent");

		return ret;
	}

	public final FireCustomEvent
	reset()
	{
		// init clears the inherited state before the own fields are emptied, and returning this
		// lets create chain the call.
		init();
		eventType = "";
		parameterString = "";
		return this;
	}

	/**
	 <b>Notifies the backend that something happened in the client.</b>
	 
	 * @param evt
	 *           A String that identifies what kind of msg is being sent.
	 * @param args
	 *           Short parameter strings that give details of the state of the client. The only supported parameter types
	 *           are Integer, Float, Boolean, String, and Double; others are skipped.
	 */
	public static void
	fireEvent(final String evt, final Object[] args)
	{
		FireCustomEvent req = create();
		req.eventType = evt;
		String param_string = "";

		// args must not be null, since its length is read; the loop keeps argument order in the
		// payload.
		for(int i = 0; i < args.length; ++i)
		{
			// Each supported value is wrapped in an element named for its type; an Integer
			// followed by a String yields an int element and then a string element. A Long, a
			// Character, a null element or any other type matches no branch and adds nothing.
			if(args[i] instanceof Integer)
			{
				param_string = StringUtils.concatNonEmpty(param_string,
						StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("<int>", ValueConverter.intToString((Integer) args[i])), "</int>"));
			}
			else if(args[i] instanceof Float)
			{
				param_string = StringUtils.concatNonEmpty(param_string,
						StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("<float>", ValueConverter.floatToString((Float) args[i])), "</float>"));
			}
			else if(args[i] instanceof Boolean)
			{
				param_string = StringUtils.concatNonEmpty(param_string,
						StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("<bool>", ValueConverter.booleanToString((Boolean) args[i])), "</bool>"));
			}
			else if(args[i] instanceof Double)
			{
				param_string = StringUtils.concatNonEmpty(param_string,
						StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("<double>", ValueConverter.doubleToString((Double) args[i])), "</double>"));
			}
			else if(args[i] instanceof String)
			{
				param_string = StringUtils.concatNonEmpty(param_string,
						StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("<string>", (String) args[i]), "</string>"));
			}
		}

		// The assembled text becomes Latin-1 bytes and is Base64-encoded, so parameterString holds
		// encoded text rather than the raw tags.
		req.parameterString = Base64Codec.encode(ValueConverter.stringToLatin1Bytes(param_string));
		EventDispatcher.dispatch(req);
	}

	@Override
	public Job
	buildCall(ServiceClient ctxt)
	{
		// count is used as the record id, so an instance whose count is 0 gets the failed job from
		// deleteRecord.
		return deleteRecord(ctxt, count);
	}

	@Override
	public void
	appendQuery(final CharBuffer s)
	{
		s.append("<RezQuest_FireCustomEvent>");
		s.append("<EventType>");
		s.append(eventType);
		s.append("</EventType>");
		s.append("<ParameterString>");
		s.append(parameterString);
		s.append("</ParameterString>");

		// RecordId and CreatorId are written only when non-zero, while EventType and
		// ParameterString are always written, even when empty.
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

		s.append("</RezQuest_FireCustomEvent>");
	}

	@Override
	public void
	readField(final Reader rdr, final short index)
	{
		switch(index)
		{
			// These short tags must match the ones writeFields emits; any other tag goes to the
			// superclass so its fields still decode.
			case 21540: eventType = rdr.readString(); break;
			case 29755: parameterString = rdr.readString(); break;
			default: super.readField(rdr, index); break;
		}
	}

	@Override
	public void
	writeTo(final Writer wrtr)
	{
		// The fixed int is written first, then the field count, then the fields. The count is
		// taken before writeFields runs, so the fields must not change between the two calls.
		wrtr.writeInt(1817909839);
		wrtr.writeInt(fieldCount());
		writeFields(wrtr);
	}

	@Override
	public void
	writeFields(final Writer wrtr)
	{
		super.writeFields(wrtr);

		// An empty string is skipped, so a reader keeps its reset default for that field.
		if(!StringUtils.stringEqualsNullSafe(eventType, ""))
		{
			wrtr.writeShort((short) 21540);
			wrtr.writeString(eventType);
		} //if(!StringUtils.stringEqualsNullSafe(eventType, ""))

		if(!StringUtils.stringEqualsNullSafe(parameterString, ""))
		{
			wrtr.writeShort((short) 29755);
			wrtr.writeString(parameterString);
		} //if(!StringUtils.stringEqualsNullSafe(parameterString, ""))
	}

	@Override
	public void
	applyOptions(SimpleXmlParser parser)
	{
		// Loops until nextTag returns false; tags with other names are ignored, and an absent tag
		// leaves its field unchanged.
		while(parser.nextTag())
		{
			String tag_name = parser.getName();

			if(tag_name.equals("EventType")) eventType = parser.getText(1);
			else if(tag_name.equals("ParameterString")) parameterString = parser.getText(1);
			else if(tag_name.equals("RecordId")) count = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("CreatorId")) offset = ValueConverter.parseInt(parser.getText(0));
		}
	}

	@Override
	public int
	fieldCount()
	{
		// Starts from the inherited count, which covers super.writeFields, then adds one for each
		// string that writeFields will emit.
		int v = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(eventType, "")) v += 1;
		if(!StringUtils.stringEqualsNullSafe(parameterString, "")) v += 1;
		return v;
	}
}
