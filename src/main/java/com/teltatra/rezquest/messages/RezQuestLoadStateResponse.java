/*
 * Holds one RezQuest_LoadState record: an int of loading flags and a quest-state XML string, plus
 * the record id and creator id kept in the inherited count and offset fields. The same values move
 * through two encodings. appendQuery writes XML text and applyOptions reads it back, while
 * writeTo, writeFields and readField handle a binary form of tagged fields. writeTo puts a type
 * code and the field count before the fields, so fieldCount and writeFields must skip exactly the
 * same unset values. buildCall hands the record id to delete.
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

public class RezQuestLoadStateResponse extends PagedRequest
{
	/**
	 * Zero counts as unset: it is left out of the binary form and of fieldCount, though
	 * appendQuery always writes it.
	 */
	public int loadingFlags;
	/**
	 * An empty string counts as unset in the binary form, while appendQuery appends the text as is
	 * between its tags.
	 */
	public String questStateXml;
    /// Creates a RezQuestLoadStateResponse struct.
    public static RezQuestLoadStateResponse createEmpty()
    {
		return (new RezQuestLoadStateResponse()).initialize();

    }
	public final RezQuestLoadStateResponse initialize()
	{
		// The inherited init runs first, and then the own fields get their unset values, which the
		// binary writers skip.
		this.init();
		this.loadingFlags = 0;
		this.questStateXml = "";
		return this;
	}
	@Override
	public Job buildCall(ServiceClient svc) 
	{
        // Passes the inherited count, the value written as RecordId, so a record whose count is 0
        // gets the failed result without a service call.
        return RezQuestLoadStateResponse.delete(svc, this.count);
	}
	public static RezQuestLoadStateRequest createRequest(int startRow, int pageSize, int sortOrder)
	{
		return RezQuestLoadStateRequest.create(startRow, pageSize, sortOrder);
	}

    // --------------------------------------------------------------
    // Server API
    // --------------------------------------------------------------
    public static Job delete(ServiceClient svc, int itemId)
    {
        // A zero id returns an immediate BoolIntResult of false and 0 with a message and makes no
        // service call. Any other id, such as 42, goes to PagedRequest.fetch together with this
        // operation's name.
        return (itemId == 0) 
            ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
            : PagedRequest.fetch(svc, itemId, "RezQuest_LoadState");
    }

    /// @access public
    /// Append the item to the buffer
    @Override
    public void appendQuery(CharBuffer out)
    {
        out.append("<RezQuest_LoadState>");
        out.append("<LoadingFlags>");
        out.append(ValueConverter.intToString(this.loadingFlags));
        out.append("</LoadingFlags>");
        out.append("<out_QuestStateXml>");
        out.append(this.questStateXml);
        out.append("</out_QuestStateXml>");
        // RecordId and CreatorId are emitted only when non-zero, while the own fields are always
        // emitted, even when 0 or empty.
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
        out.append("</RezQuest_LoadState>");
    }

    
    /// Reads out an field from the packet with the key
    /// 
    /// @param[in] stream the stream to read the object from
    /// @param[in] fieldId the field to read out
    @Override
    public void readField( Reader stream, short fieldId )
    {
        // Ids that are not matched here fall through to the superclass, which reads the inherited
        // fields.
        switch ( fieldId )
        {
            case 17555:
            {
                this.questStateXml = stream.readString();
                break;
            }
            case 29807:
            {
                this.loadingFlags = stream.readInt();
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
        // The count that follows the type code must equal the number of fields that writeFields
        // emits, or a reader would lose its place in the stream.
        out.writeInt(1465641968);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }
    
	@Override
	public void writeFields(Writer out)
	{
		// Inherited fields come first. Each own field then follows as a short id and its value,
		// but only when it differs from its unset value.
		super.writeFields(out);
		if (this.loadingFlags != 0)
		{
			out.writeShort((short)29807 );
			out.writeInt(this.loadingFlags);
		}
		if (!StringUtils.stringEqualsNullSafe(this.questStateXml, ""))
		{
			out.writeShort((short)17555);
			out.writeString(this.questStateXml);
		}
	}
	
	
    @Override
    public void applyOptions(SimpleXmlParser parser)
    {
        // Tags are matched by exact name and unknown tags are passed over. A tag that is absent
        // leaves the current value in place.
        while ( parser.nextTag() )
        {
			String tagname = parser.getName();
			if (tagname.equals("LoadingFlags"))
			{
				this.loadingFlags = ValueConverter.parseInt(parser.getText(0));
			}
			else if (tagname.equals("out_QuestStateXml"))
			{
				this.questStateXml = parser.getText(1);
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
		// Example: flags 3 with an empty XML string adds one to the superclass count, and flags 0
		// with non-empty XML also adds just one.
		int fc = super.fieldCount();
		if (this.loadingFlags != 0)
		{
			fc++;
		}
		if ( !StringUtils.stringEqualsNullSafe(this.questStateXml, "") )
		{
			fc++;
		}
		return fc;
	}


    
}
