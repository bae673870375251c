/*
 * Message naming a stat variable by type value and name. It is serialized as XML through
 * appendQuery and applyOptions, and as a tagged binary record through writeTo, writeFields and
 * readField. Its two field tags are the same values StatVariableValues uses for typeEnum and
 * variableName. fieldCount mirrors writeFields' zero and empty tests so the count written first
 * matches.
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
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

/**
 * This is the class that represents RQ_StatVariables.
 */
public class
StatVariables
		extends PagedRequest
{
	/** An element of the Service Message call */
	public int typeEnum;
	/** An element of the Service Message call */
	public String variableName;

	public static StatVariables
	create()
	{
		// create returns an instance with typeEnum 0 and an empty name, both treated as absent
		// when writing.
		return (new StatVariables()).reset();
	}

	public
	StatVariables() {}

	public static Job
	deleteRecord(ServiceClient ctxt, int rec)
	{
		Job ret = null;

		// A record id of 0 gives a failed BoolIntResult; any other id is fetched under this
		// message's name.
		if(rec == 0) ret = BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		else ret = fetch(ctxt, rec, "RQ_StatVariables");

		return ret;
	}

	public final StatVariables
	reset()
	{
		// init clears the inherited state before the own fields return to their defaults.
		init();
		typeEnum = 0;
		variableName = "";
		return this;
	}

	@Override
	public Job
	buildCall(ServiceClient ctxt)
	{
		// count is used as the record id, so a count of 0 yields the failed job.
		return deleteRecord(ctxt, count);
	}

	@Override
	public void
	appendQuery(final CharBuffer s)
	{
		// Both own elements are always written, even when zero or empty; RecordId and CreatorId
		// are added only when non-zero.
		s.append("<RQ_StatVariables>");
		s.append("<RQTypeEnum>");
		s.append(ValueConverter.intToString(typeEnum));
		s.append("</RQTypeEnum>");
		s.append("<RQVariableName>");
		s.append(variableName);
		s.append("</RQVariableName>");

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

		s.append("</RQ_StatVariables>");
	}

	@Override
	public void
	readField(final Reader rdr, final short index)
	{
		switch(index)
		{
			// These tags must match writeFields; any other tag is passed to the superclass.
			case 28315: typeEnum = rdr.readInt(); break;
			case -1305: variableName = rdr.readString(); break;
			default: super.readField(rdr, index); break;
		}
	}

	@Override
	public void
	writeTo(final Writer wrtr)
	{
		// The fixed int, the field count, then the fields.
		wrtr.writeInt(649243903);
		wrtr.writeInt(fieldCount());
		writeFields(wrtr);
	}

	@Override
	public void
	writeFields(final Writer wrtr)
	{
		super.writeFields(wrtr);

		// A zero type or an empty name is omitted, so a reader keeps its reset default.
		if(0 != typeEnum)
		{
			wrtr.writeShort((short) 28315);
			wrtr.writeInt(typeEnum);
		} //if(0 != typeEnum)

		if(!StringUtils.stringEqualsNullSafe(variableName, ""))
		{
			wrtr.writeShort((short) -1305);
			wrtr.writeString(variableName);
		} //if(!StringUtils.stringEqualsNullSafe(variableName, ""))
	}

	@Override
	public void
	applyOptions(SimpleXmlParser parser)
	{
		while(parser.nextTag())
		{
			String tag_name = parser.getName();

			// Parses the type as an int and takes the name as is; other tags are ignored.
			if(tag_name.equals("RQTypeEnum")) typeEnum = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("RQVariableName")) variableName = parser.getText(1);
			else if(tag_name.equals("RecordId")) count = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("CreatorId")) offset = ValueConverter.parseInt(parser.getText(0));
		}
	}

	@Override
	public int
	fieldCount()
	{
		// Counts the same non-zero and non-empty fields that writeFields writes, on top of the
		// inherited count.
		int v = super.fieldCount();
		if(0 != typeEnum) v += 1;
		if(!StringUtils.stringEqualsNullSafe(variableName, "")) v += 1;
		return v;
	}
}
