/*
 * Carries three strings for the RezQuest_UploadQuestFlow operation: a flow id, a pass key and
 * quest data. The inherited count and offset fields serve as record id and creator id. appendQuery
 * emits the values as XML, and applyOptions reads them back by tag name. writeTo, writeFields,
 * readField and fieldCount handle a tagged binary form in which each empty string is omitted, so
 * fieldCount and writeFields must apply the same checks. buildCall passes the record id on to
 * delete.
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

public class RezQuestUploadQuestFlow extends PagedRequest
{
	/**
	 * All three strings start empty after initialize, and the empty string means unset for the
	 * binary form.
	 */
	public String questFlowId;
	public String passKey;
	public String questData;
   	
	public final RezQuestUploadQuestFlow initialize()
	{
		this.init();
		// The inherited init runs before the three strings are set, so the own fields always start
		// empty.
		this.passKey = "";
		this.questData = "";
		this.questFlowId = "";
		return this;
	}
	
	public static RezQuestUploadQuestFlow createEmpty()
	{
		return (new RezQuestUploadQuestFlow()).initialize();
	}
	
	@Override
	public Job buildCall(ServiceClient svc)
	{
		// The inherited count is the record id. With count 0 the call fails at once without
		// reaching the service.
		return RezQuestUploadQuestFlow.delete(svc, this.count);
	}
	
	  // --------------------------------------------------------------
    // Server API
    // --------------------------------------------------------------
    public static Job delete(ServiceClient svc, int itemId)
    {
        // Returns an immediate failed BoolIntResult for id 0. Any other id and the operation name
        // are passed to PagedRequest.fetch.
        return (itemId == 0) 
            ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
            : PagedRequest.fetch(svc, itemId, "RezQuest_UploadQuestFlow");
    }

    /// @access public
    /// Append the item to the buffer
    @Override
    public void appendQuery(CharBuffer out)
    {
        out.append("<RezQuest_UploadQuestFlow>");
        out.append("<PassKey>");
        out.append(this.passKey);
        out.append("</PassKey>");
        // The XML element names for the data and the flow id carry an RQ prefix, and applyOptions
        // matches these exact spellings.
        out.append("<RQQuestData>");
        out.append(this.questData);
        out.append("</RQQuestData>");
        out.append("<RQQuestFlowID>");
        out.append(this.questFlowId);
        out.append("</RQQuestFlowID>");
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
        out.append("</RezQuest_UploadQuestFlow>");
    }

    
    /// Reads out an field from the packet with the key
    /// 
    /// @param[in] stream the stream to read the object from
    /// @param[in] fieldId the field to read out
    @Override
    public void readField( Reader stream, short fieldId )
    {
        // Three ids map to the three strings, and any other id is read by the superclass.
        switch ( fieldId )
        {
            case -17291:
            {
                this.passKey = stream.readString();
                break;
            }
            case -15576:
            {
                this.questData = stream.readString();
                break;
            }
            case 41:
            {
                this.questFlowId = stream.readString();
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
        // The count after the type code must match writeFields, which can emit anywhere from zero
        // to three own fields on top of the inherited ones.
        out.writeInt(1564612195);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }
    
	@Override
	public void writeFields(Writer out)
	{
		// Fields go out in a fixed order after the inherited ones: pass key, quest data, flow id.
		// Each appears only when non-empty.
		super.writeFields(out);
		if ( !StringUtils.stringEqualsNullSafe(this.passKey, ""))
		{
			out.writeShort((short)-17291);
			out.writeString(this.passKey);
		}
		if ( !StringUtils.stringEqualsNullSafe(this.questData, ""))
		{
			out.writeShort((short)-15576);
			out.writeString(this.questData);
		}
		if ( !StringUtils.stringEqualsNullSafe(this.questFlowId, ""))
		{
			out.writeShort((short)41);
			out.writeString(this.questFlowId);
		}
	}
	
    @Override
    public void applyOptions(SimpleXmlParser parser)
    {
        // Each recognised tag overwrites its field and unknown tags are skipped. Values that are
        // not present keep what the object already held.
        while ( parser.nextTag() )
        {
			String tagname = parser.getName();
			if (tagname.equals("PassKey"))
			{
				this.passKey = parser.getText(1);
			}
			else if (tagname.equals("RQQuestData"))
			{
				this.questData = parser.getText(1);
			}
			else if (tagname.equals("RQQuestFlowID"))
			{
				this.questFlowId = parser.getText(1);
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
		// Example: a pass key and flow id with empty data add 2, which matches the two fields that
		// writeFields emits.
		int fc = super.fieldCount();
		if ( !StringUtils.stringEqualsNullSafe(this.passKey, ""))
		{
			fc++;
		}
		if ( !StringUtils.stringEqualsNullSafe(this.questData, ""))
		{
			fc++;
		}
		if ( !StringUtils.stringEqualsNullSafe(this.questFlowId, ""))
		{
			fc++;
		}
		return fc;
	}
}
