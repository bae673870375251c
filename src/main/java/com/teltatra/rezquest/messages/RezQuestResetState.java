/*
 * Carries an integer reason code for the RezQuest_ResetState operation, alongside the inherited
 * record id and creator id stored in count and offset. The object can be written as XML with
 * appendQuery and read back with applyOptions. It can also be written as a typed binary record
 * through writeTo and writeFields and read field by field with readField. A reason code of 0
 * counts as unset in the binary form, and fieldCount keeps the same rule. buildCall passes the
 * record id to delete.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;

public class RezQuestResetState extends PagedRequest
{
	
	/**
	 * Zero is the unset value: it is skipped by writeFields and fieldCount but still written by
	 * appendQuery.
	 */
	public int reasonCode;
	public static RezQuestResetState createEmpty()
	{
		return (new RezQuestResetState()).initialize();
	}
	public final RezQuestResetState initialize()
	{
		this.init();
		// After the inherited init the code is set to 0, the value that the binary writers leave
		// out.
		this.reasonCode = 0;
		return this;
	}
	@Override
	public Job buildCall(ServiceClient svc) 
    {
        // The inherited count is used as the record id, so an instance that still has count 0
        // never reaches the service.
        return RezQuestResetState.delete(svc, this.count);
    }
    // --------------------------------------------------------------
    // Server API
    // --------------------------------------------------------------
    public static Job delete(ServiceClient svc, int itemId)
    {
        // An id of 0 yields an immediate failure result of false and 0. A non-zero id is passed to
        // PagedRequest.fetch with the operation name.
        return (itemId == 0) 
            ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
            : PagedRequest.fetch(svc, itemId, "RezQuest_ResetState");
    }

    /// @access public
    /// Append the item to the buffer
    @Override
    public void appendQuery(CharBuffer out)
    {
        out.append("<RezQuest_ResetState>");
        // This element name starts in lowercase, unlike the other tags, and applyOptions must use
        // the same spelling because equals is case-sensitive.
        out.append("<reasonCode>");
        out.append(ValueConverter.intToString(this.reasonCode));
        out.append("</reasonCode>");
        if (this.count != 0)
        {
            out.append("<RecordId>");
            out.append(ValueConverter.intToString(this.count));
            out.append("</RecordId>");
        }
        if (this.offset != 0)
        {
            out.append("<CreatorId>");
            out.append(ValueConverter.intToString(this.offset));
            out.append("</CreatorId>");
        }
        out.append("</RezQuest_ResetState>");
    }

    
    /// Reads out an field from the packet with the key
    /// 
    /// @param[in] stream the stream to read the object from
    /// @param[in] fieldId the field to read out
    @Override
    public void readField( Reader stream, short fieldId )
    {
        // Only the reason code's id is matched, and all other ids are delegated to the superclass.
        switch ( fieldId )
        {
            case 18546:
            {
                this.reasonCode = stream.readInt();
                break;
            }
            default:
            {
                super.readField(stream, fieldId);
                break;
            }
        }
    }

    /// @access public
    /// Write the object to a stream
    /// @param[in] out the stream to write to
    @Override
    public void writeTo( Writer out )
    {
        // The field count written here has to agree with writeFields, which omits a zero code.
        out.writeInt(556529206);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }
    
	@Override
	public void writeFields(Writer out)
	{
		super.writeFields(out);
		// Example: reasonCode 5 writes its id and then the int 5, while reasonCode 0 writes
		// nothing here.
		if (this.reasonCode != 0)
		{
			out.writeShort((short)18546 );
			out.writeInt(this.reasonCode);
		}
	}
	
	
    @Override
    public void applyOptions(SimpleXmlParser parser)
    {
        // Each known tag replaces its field, numbers are parsed with parseInt, and unrecognised
        // tags are ignored.
        while ( parser.nextTag() )
        {
			String tagname = parser.getName();
			if (tagname.equals("reasonCode"))
			{
				this.reasonCode = ValueConverter.parseInt(parser.getText(0));
			}
			else if (tagname.equals("RecordId"))
			{
				this.count = ValueConverter.parseInt(parser.getText(0));
			}
			else if (tagname.equals("CreatorId"))
			{
				this.offset = ValueConverter.parseInt(parser.getText(0));
			}
		}
    }

	@Override
	public int fieldCount()
	{
		// Adds one to the inherited count only when the code is non-zero, matching writeFields.
		int fc = super.fieldCount();
		if (this.reasonCode != 0)
		{
			fc++;
		}
		return fc;
	}


}
