/*
 * Builds the UploadQuestFlow request, which carries three strings (a pass key, quest data and a
 * quest flow ID) with the inherited count (record ID) and offset (creator ID). appendQuery writes
 * them as escaped XML under the PassKey, RQQuestData and RQQuestFlowID tags, and applyOptions
 * reads those same tags back. writeTo, writeFields and readField carry the strings as
 * short-code/string pairs, leaving out any that are empty. fieldCount() mirrors those omissions so
 * the count written ahead of the fields stays correct.
 */
package com.teltatra.rl.records;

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

public class UploadQuestFlow extends PagedRequest {
	public String passKey;
	public String questData;
	public String questFlowId;
	
	/**
	 * @param client	ServiceClient
	 * @param itemID	record ID
	 * @return 			Job
	 */
	static public Job send(ServiceClient client, int itemID) {
		// A zero record ID gives a failed result (false, 0) with no service call. A non-zero ID is
		// fetched under the RezQuest_UploadQuestFlow operation name.
		return itemID == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") 
				: fetch(client, itemID, "RezQuest_UploadQuestFlow");
	}
	
	static public UploadQuestFlow create() {
		return new UploadQuestFlow().reset();
	}

	@Override
	public Job buildCall(ServiceClient client) {
		// The inherited count is passed as the record ID.
		return UploadQuestFlow.send(client, this.count);
	}

	@Override
	public void appendQuery(CharBuffer sb) {
		sb.append("<RezQuest_UploadQuestFlow>");
		// The three string tags are written even when empty. Their tag names differ from the field
		// names, so applyOptions must look for these exact tags.
		sb.append("<PassKey>");
		sb.append(XmlEscape.escapeXml(this.passKey));
		sb.append("</PassKey>");
		sb.append("<RQQuestData>");
		sb.append(XmlEscape.escapeXml(this.questData));
		sb.append("</RQQuestData>");
        sb.append("<RQQuestFlowID>");
        sb.append(XmlEscape.escapeXml(this.questFlowId));
        sb.append("</RQQuestFlowID>");
        // RecordId and CreatorId are emitted only when non-zero.
        if (this.count != 0) {
			sb.append("<RecordId>");
			sb.append(ValueConverter.intToString(this.count));
			sb.append("</RecordId>");
		}
		if (this.offset != 0) {
			sb.append("<CreatorId>");
			sb.append(ValueConverter.intToString(this.offset));
			sb.append("</CreatorId>");
		}
		sb.append("</RezQuest_UploadQuestFlow>");
	}

	@Override
	public void readField(Reader reader, short code) {
		switch (code) {
		// Codes must match writeFields. Case 41 equals the 0x0029 written there, since hex 29 is
		// 2×16 + 9 = 41. Other codes go to the superclass.
		case -17291:
			this.passKey = reader.readString();
			break;
		case -15576:
			this.questData = reader.readString();
			break;
        case 41:
            this.questFlowId = reader.readString();
            break;
		default:
			super.readField(reader, code);
		}
	}

	@Override
	public void writeTo(Writer writer) {
		// record type code, then the field count and the fields
		writer.writeInt(-1764489656);
		// The count precedes the fields so a reader knows how many pairs follow.
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		// Base fields are written first, then each non-empty string. For example, only questFlowId
		// "q" set writes code 41 and "q".
		super.writeFields(writer);
		if (!StringUtils.stringEqualsNullSafe(this.passKey, ""))
		{
			writer.writeShort((short) -17291);
			writer.writeString(this.passKey);
		}
		if ( !StringUtils.stringEqualsNullSafe(this.questData, ""))
		{
			writer.writeShort((short) -15576);
			writer.writeString(this.questData);
		}
        if ( !StringUtils.stringEqualsNullSafe(this.questFlowId, ""))
        {
            writer.writeShort((short) 0x0029);
            writer.writeString(this.questFlowId);
        }
	}

	@Override
	public void applyOptions(SimpleXmlParser p) {
		// Unlisted tags are ignored, and a repeated tag replaces the earlier value. The string
		// tags are unescaped to reverse appendQuery's escaping.
		while (p.nextTag()) {
			String name = p.getName();
			if (name.equals("PassKey")){
				this.passKey = XmlEscape.unescapeXml(p.getText(1));
			} else if (name.equals("RQQuestData")) {
				this.questData = XmlEscape.unescapeXml(p.getText(1));
			} else if (name.equals("RQQuestFlowID")) {
                this.questFlowId = XmlEscape.unescapeXml(p.getText(1));
            } else if(name.equals("RecordId")) {
				this.count = ValueConverter.parseInt(p.getText(0));
			} else if(name.equals("CreatorId")) {
				this.offset = ValueConverter.parseInt(p.getText(0));
			}
		}
	}

	@Override
	public int fieldCount() {
		// Adds 1 for each non-empty string, mirroring writeFields. All three set gives the base
		// count plus 3.
		int count = super.fieldCount();
		if(!StringUtils.stringEqualsNullSafe(this.passKey, ""))
		{
			++count;
		}
		if(!StringUtils.stringEqualsNullSafe(this.questData, ""))
		{
			++count;
		}
        if(!StringUtils.stringEqualsNullSafe(this.questFlowId, ""))
        {
            ++count;
        }
		return count;
	}
	
	public final UploadQuestFlow reset() {
		// init() runs first, then all three strings become "", so a new instance contributes no
		// fields of its own.
		this.init();
		this.passKey = "";
		this.questData = "";
        this.questFlowId = "";
		return this;
	}
}
