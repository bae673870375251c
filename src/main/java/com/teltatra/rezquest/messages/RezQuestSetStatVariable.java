/*
 * Carries a stat variable name and value for the RezQuest_SetStatVariable operation, with the
 * inherited record id and creator id in count and offset. create builds an instance with both
 * strings filled in, and send builds one the same way and hands it to EventDispatcher.dispatch.
 * The instance is converted to XML by appendQuery and read back from XML by applyOptions. writeTo,
 * writeFields, readField and fieldCount cover the tagged binary form, where each empty string is
 * left out. buildCall routes the record id to delete.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.app.scripting.EventDispatcher;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class RezQuestSetStatVariable extends PagedRequest
{	
	/**
	 * An empty name or value counts as unset in the binary form, yet it is still written as an
	 * empty element in the XML.
	 */
	public String statVariableName;
	public String statVariableValue;
	
	public final RezQuestSetStatVariable initialize()
	{
		this.init();
		this.statVariableName = "";
		this.statVariableValue = "";
		return this;
	}

	public static RezQuestSetStatVariable createEmpty()
	{
		return (new RezQuestSetStatVariable()).initialize();
	}

	/**
	 * Like initialize, this runs the inherited init first and then sets both strings. It stores
	 * the arguments as given, so a caller that passes empty strings gets fields that the binary
	 * writers skip.
	 */
	public final RezQuestSetStatVariable setValues(String statVariableName, String statVariableValue)
	{
		this.init();
		this.statVariableName = statVariableName;
		this.statVariableValue = statVariableValue;
		return this;
	}

	public static RezQuestSetStatVariable create(String statVariableName, String statVariableValue)
	{
		// Builds and fills an instance in one step. For example, a name with an empty value makes
		// fieldCount add exactly one field to the superclass count.
		return (new RezQuestSetStatVariable()).setValues(statVariableName, statVariableValue);
	}
	
	@Override
	public Job buildCall(ServiceClient svc)
	{
		// The inherited count serves as the record id here, and 0 leads to the failure result in
		// delete.
		return RezQuestSetStatVariable.delete(svc, this.count);
	}

   // --------------------------------------------------------------
    // Server API
    // --------------------------------------------------------------
    public static Job delete(ServiceClient svc, int itemId)
    {
        // An id of 0 returns a failed BoolIntResult with a message at once. Any other id, together
        // with the operation name, goes to PagedRequest.fetch.
        return (itemId == 0) 
            ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.")
            : PagedRequest.fetch(svc, itemId, "RezQuest_SetStatVariable");
    }

    /// @access public
    /// Append the item to the buffer
    @Override
    public void appendQuery(CharBuffer out)
    {
        out.append("<RezQuest_SetStatVariable>");
        out.append("<StatVariableName>");
        out.append(this.statVariableName);
        out.append("</StatVariableName>");
        out.append("<StatVariableValue>");
        out.append(this.statVariableValue);
        out.append("</StatVariableValue>");
        // The name and value elements are always present, while the two id elements appear only
        // when they are non-zero.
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
        out.append("</RezQuest_SetStatVariable>");
    }

    
    /// Reads out an field from the packet with the key
    /// 
    /// @param[in] stream the stream to read the object from
    /// @param[in] fieldId the field to read out
    @Override
    public void readField( Reader stream, short fieldId )
    {
        // The case order here does not matter; the field ids alone decide which string is filled.
        // Unknown ids go to the superclass.
        switch ( fieldId )
        {
            case -26570:
            {
                this.statVariableValue = stream.readString();
                break;
            }
            case -17422:
            {
                this.statVariableName = stream.readString();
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
        // The count written here has to match the number of fields that writeFields emits after
        // the type code.
        out.writeInt(-1407867979);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }
    
	@Override
	public void writeFields(Writer out)
	{
		// Inherited fields come first, then the name and then the value, each preceded by its
		// short id and written only when non-empty.
		super.writeFields(out);
		if (!StringUtils.stringEqualsNullSafe(this.statVariableName, ""))
		{
			out.writeShort((short)-17422 );
			out.writeString(this.statVariableName);
		}
		if (!StringUtils.stringEqualsNullSafe(this.statVariableValue, ""))
		{
			out.writeShort((short)-26570);
			out.writeString(this.statVariableValue);
		}
	}
	
	
    @Override
    public void applyOptions(SimpleXmlParser parser)
    {
        // A repeated tag overwrites the earlier value, and the two id tags are parsed as ints.
        while ( parser.nextTag() )
        {
			String tagname = parser.getName();
			if (tagname.equals("StatVariableName"))
			{
				this.statVariableName = parser.getText(1);
			}
			else if (tagname.equals("StatVariableValue"))
			{
				this.statVariableValue = parser.getText(1);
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
		// This follows the same empty-string checks as writeFields, so the two stay in step.
		// Example: name "a" and value "b" add 2.
		int fc = super.fieldCount();
		if (!StringUtils.stringEqualsNullSafe(this.statVariableName, ""))
		{
			fc++;
		}
		if (!StringUtils.stringEqualsNullSafe(this.statVariableValue, ""))
		{
			fc++;
		}
		return fc;
	}

	public static void send(String statVariableName, String statVariableValue)
	{		
		// Builds the message with the given strings and passes it straight to the dispatcher, with
		// no local check of the inputs.
		EventDispatcher.dispatch(RezQuestSetStatVariable.create(statVariableName, statVariableValue));
	}
}
