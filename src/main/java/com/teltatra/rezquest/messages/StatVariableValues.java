/*
 * Message holding one stat variable's id, type value, name and value. It is serialized as XML
 * through appendQuery and applyOptions, and as a tagged binary record through writeTo, writeFields
 * and readField. readField and writeFields share four short tags, and fieldCount repeats
 * writeFields' zero and empty tests so the count written first matches. The tags for typeEnum and
 * variableName are the same values StatVariables uses for its fields of the same names.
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
 * This is the class that represents RQ_StatVariableValues.
 */
public class
StatVariableValues
		extends PagedRequest
{
	/** An element of the Service Message call */
	public String variableValue;
	/** An element of the Service Message call */
	public int typeEnum;
	/** An element of the Service Message call */
	public String variableName;
	/** An element of the Service Message call */
	public int statVariableId;

	public static StatVariableValues
	create()
	{
		// create returns an instance with zero ints and empty strings, the values writeFields
		// treats as absent.
		return (new StatVariableValues()).reset();
	}

	public
	StatVariableValues() {}

	public static Job
	deleteRecord(ServiceClient ctxt, int rec)
	{
		Job ret = null;

		// A record id of 0 gives a failed BoolIntResult without a service call; any other id is
		// fetched under this message's name.
		if(rec == 0) ret = BoolIntResult.create(false, 0, "Failed to delete item, no record ID.");
		else ret = fetch(ctxt, rec, "RQ_StatVariableValues");

		return ret;
	}

	public final StatVariableValues
	reset()
	{
		// init resets the inherited state first, and the four own fields are then set to the
		// defaults that writeFields and fieldCount skip.
		init();
		statVariableId = 0;
		typeEnum = 0;
		variableName = "";
		variableValue = "";
		return this;
	}

	@Override
	public Job
	buildCall(ServiceClient ctxt)
	{
		// Passes count as the record id, so a count of 0 yields deleteRecord's failed job.
		return deleteRecord(ctxt, count);
	}

	@Override
	public void
	appendQuery(final CharBuffer s)
	{
		// All four own elements are always written, with ints as decimal text from intToString and
		// strings appended as stored; RecordId and CreatorId appear only when non-zero.
		s.append("<RQ_StatVariableValues>");
		s.append("<RQStatVariableId>");
		s.append(ValueConverter.intToString(statVariableId));
		s.append("</RQStatVariableId>");
		s.append("<RQTypeEnum>");
		s.append(ValueConverter.intToString(typeEnum));
		s.append("</RQTypeEnum>");
		s.append("<RQVariableName>");
		s.append(variableName);
		s.append("</RQVariableName>");
		s.append("<RQVariableValue>");
		s.append(variableValue);
		s.append("</RQVariableValue>");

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

		s.append("</RQ_StatVariableValues>");
	}

	@Override
	public void
	readField(final Reader rdr, final short index)
	{
		switch(index)
		{
			// The negative tag matches the (short) -1305 that writeFields writes; every case here
			// must stay in step with writeFields.
			case 18374: statVariableId = rdr.readInt(); break;
			case 28315: typeEnum = rdr.readInt(); break;
			case -1305: variableName = rdr.readString(); break;
			case 30489: variableValue = rdr.readString(); break;
			default: super.readField(rdr, index); break;
		}
	}

	@Override
	public void
	writeTo(final Writer wrtr)
	{
		// The fixed int, the field count, then the fields, in that order; the count is computed
		// before any field is written.
		wrtr.writeInt(260089962);
		wrtr.writeInt(fieldCount());
		writeFields(wrtr);
	}

	@Override
	public void
	writeFields(final Writer wrtr)
	{
		super.writeFields(wrtr);

		// A zero id or type is not written, so a reader keeps 0 from reset, and 0 cannot be told
		// apart from a missing field.
		if(0 != statVariableId)
		{
			wrtr.writeShort((short) 18374);
			wrtr.writeInt(statVariableId);
		} //if(0 != statVariableId)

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

		if(!StringUtils.stringEqualsNullSafe(variableValue, ""))
		{
			wrtr.writeShort((short) 30489);
			wrtr.writeString(variableValue);
		} //if(!StringUtils.stringEqualsNullSafe(variableValue, ""))
	}

	@Override
	public void
	applyOptions(SimpleXmlParser parser)
	{
		while(parser.nextTag())
		{
			String tag_name = parser.getName();

			// Ints are parsed from the element text, strings are taken as they stand, and tags not
			// listed are ignored.
			if(tag_name.equals("RQStatVariableId")) statVariableId = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("RQTypeEnum")) typeEnum = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("RQVariableName")) variableName = parser.getText(1);
			else if(tag_name.equals("RQVariableValue")) variableValue = parser.getText(1);
			else if(tag_name.equals("RecordId")) count = ValueConverter.parseInt(parser.getText(0));
			else if(tag_name.equals("CreatorId")) offset = ValueConverter.parseInt(parser.getText(0));
		}
	}

	@Override
	public int
	fieldCount()
	{
		// For example, an id of 5, a type of 0, a non-empty name and an empty value add 2 to the
		// inherited count, the same two fields writeFields emits.
		int v = super.fieldCount();
		if(0 != statVariableId) v += 1;
		if(0 != typeEnum) v += 1;
		if(!StringUtils.stringEqualsNullSafe(variableName, "")) v += 1;
		if(!StringUtils.stringEqualsNullSafe(variableValue, "")) v += 1;
		return v;
	}
}
