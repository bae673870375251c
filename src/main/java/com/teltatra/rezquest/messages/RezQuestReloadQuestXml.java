/*
 * Carries one authorisation code string for the RezQuest_ReloadQuestXml operation, plus the
 * inherited record id and creator id held in count and offset. appendQuery and applyOptions
 * convert the values to and from XML text. writeTo, writeFields, readField and fieldCount handle
 * the tagged binary form, in which an empty code is left out. buildCall passes the record id to
 * delete, which contacts the service only for a non-zero id.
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
import com.teltatra.rfnative.rflib.util.StringUtils;

public class RezQuestReloadQuestXml extends PagedRequest
{
	/**
	 * The empty string counts as unset: it is skipped in the binary form but still written as an
	 * empty element by appendQuery.
	 */
	public String authorisationCode;
	public final RezQuestReloadQuestXml initialize()
	{
		this.init();
		this.authorisationCode = "";
		return this;
	}
	public static RezQuestReloadQuestXml createEmpty()
	{
		return (new RezQuestReloadQuestXml()).initialize();
	}
	@Override
	public Job buildCall(ServiceClient svc)
	{
		// Uses the inherited count, the same value that appendQuery writes as RecordId.
		return RezQuestReloadQuestXml.delete(svc,this.count);
	}

	// ---------------------------------------
	// Server API
	// ---------------------------------------
    public static Job delete(ServiceClient svc, int itemId)
    {
        // With id 0 this returns a failed BoolIntResult at once. Otherwise the id and the
        // operation name go to PagedRequest.fetch.
        return (itemId == 0) 
            ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
            : PagedRequest.fetch(svc, itemId, "RezQuest_ReloadQuestXml");
    }

    /// @access public
    /// Append the item to the buffer
    @Override
    public void appendQuery(CharBuffer out)
    {
        out.append("<RezQuest_ReloadQuestXml>");
        out.append("<AuthorisationCode>");
        out.append(this.authorisationCode);
        out.append("</AuthorisationCode>");
        // The two inherited ids are written only when non-zero. A fresh instance therefore
        // produces just the AuthorisationCode element inside the root tag.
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
        out.append("</RezQuest_ReloadQuestXml>");
    }

    
    /// Reads out an field from the packet with the key
    /// 
    /// @param[in] stream the stream to read the object from
    /// @param[in] fieldId the field to read out
    @Override
    public void readField( Reader stream, short fieldId )
    {
        // Only the code's field id is handled here, and every other id is left to the superclass.
        switch ( fieldId )
        {
            case -22465:
            {
                this.authorisationCode = stream.readString();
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
        // The type code comes first and the field count second; the count must match what
        // writeFields actually writes.
        out.writeInt(2133344291);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }
    
	@Override
	public void writeFields(Writer out)
	{
		super.writeFields(out);
		// Example: with the code "" only the inherited fields are written, and fieldCount adds
		// nothing for it.
		if ( !StringUtils.stringEqualsNullSafe(this.authorisationCode, "") )
		{
			out.writeShort((short)-22465);
			out.writeString(this.authorisationCode);
		}
	}
	
	
    @Override
    public void applyOptions(SimpleXmlParser parser)
    {
        // A repeated tag overwrites the earlier value, and a tag that is absent keeps whatever the
        // object already held.
        while ( parser.nextTag() )
        {
			String tagname = parser.getName();
			if (tagname.equals("AuthorisationCode"))
			{
				this.authorisationCode = parser.getText(1);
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
		// This mirrors the skip rule in writeFields; changing one without the other would break
		// the count written by writeTo.
		int fc = super.fieldCount();
		if ( !StringUtils.stringEqualsNullSafe(this.authorisationCode, "") )
		{
			fc++;
		}
		return fc;
	}


}
