/*
 * Holds a reward record with coin, fame, diamond and MSP currency amounts, an id and a name. It
 * converts between an XML element (appendQuery out, applyOptions in) and a tagged binary form
 * (writeTo/writeFields out, readField in). The inherited count and offset travel as RecordId and
 * CreatorId, and count is the record id that buildCall passes to deleteRecord. reset and
 * createDefault give zeroed amounts and an empty name.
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
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

public class RewardsRecord extends PagedRequest {

	public int coins;
	public int fame;
	public int mspId;
	public int mspCoins;
	public int mspFame;
	public String name;
	public int payoutDiamonds;
	
	// Basic support
	public static RewardsRequest create(int currentPage, int setPage, int totalRets) { return RewardsRequest.create(currentPage, setPage, totalRets); }
	/**
	 * A zero id gives an already failed BoolIntResult with a message and no service call; any
	 * other id is passed to PagedRequest.fetch with the "RLMSPRewards" table.
	 */
	public static Job deleteRecord(ServiceClient connection, int item) { return (item == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") : PagedRequest.fetch(connection, item, "RLMSPRewards" )); }

	public static RewardsRecord createDefault(){ return new RewardsRecord().reset(); }
	
	@Override public Job buildCall(ServiceClient callback) { return deleteRecord(callback, this.count); }
	
	/**
	 * Every amount is written even when zero, while RecordId and CreatorId are added only when
	 * non-zero. The name is XML-escaped here and unescaped again in applyOptions.
	 */
	@Override public void appendQuery(CharBuffer query) {
		query.append("<RLMSPRewards>");
		query.append("<MSP_Coins>");
		query.append(ValueConverter.intToString(this.coins));
		query.append("</MSP_Coins>");
		query.append("<MSP_Fame>");
		query.append(ValueConverter.intToString(this.fame));
		query.append("</MSP_Fame>");
		query.append("<MSP_Id>");
		query.append(ValueConverter.intToString(this.mspId));
		query.append("</MSP_Id>");
		// mspCoins and mspFame use the MSP_MSPCoins and MSP_MSPFame elements, which are separate
		// from the MSP_Coins and MSP_Fame elements used for coins and fame.
		query.append("<MSP_MSPCoins>");
		query.append(ValueConverter.intToString(this.mspCoins));
		query.append("</MSP_MSPCoins>");
		query.append("<MSP_MSPFame>");
		query.append(ValueConverter.intToString(this.mspFame));
		query.append("</MSP_MSPFame>");
		query.append("<MSP_Name>");
		query.append(XmlEscape.escapeXml(this.name));
		query.append("</MSP_Name>");
		query.append("<MSP_PayoutDiamonds>");
		query.append(ValueConverter.intToString(this.payoutDiamonds));
		query.append("</MSP_PayoutDiamonds>");
		if (this.count != 0) { query.append("<RecordId>"); query.append(ValueConverter.intToString(this.count)); query.append("</RecordId>"); }
		if (this.offset != 0) { query.append("<CreatorId>"); query.append(ValueConverter.intToString(this.offset)); query.append("</CreatorId>"); }
		
		query.append("</RLMSPRewards>");
	}
	

	/**
	 * Fields are matched by tag rather than by position, so the switch order need not follow
	 * writeFields. The mspId and name tags use the same values as in MovieSetItem.
	 */
	@Override public void readField(Reader buffer, short id) {
		switch(id) {
			case -22357: this.mspFame = buffer.readInt(); break;
			case -15984: this.coins = buffer.readInt(); break;
			case -6926: this.fame = buffer.readInt(); break;
			case -32746: this.mspId = buffer.readInt(); break;
			case 14693: this.mspCoins = buffer.readInt(); break;
			case 2473: this.name = buffer.readString(); break;
			case 16052: this.payoutDiamonds = buffer.readInt(); break;
			
			default: super.readField(buffer, id); }
	}
	
	/** Writes item data to an output buffer. */
	@Override
	public void writeTo(Writer buffer) {
	// The leading int marks the record type. The count that follows must equal the tags emitted
	// below, which is why fieldCount repeats each test of writeFields.
	buffer.writeInt(-1512431685);
	buffer.writeInt(this.fieldCount());
	this.writeFields(buffer);
}

	@Override public void writeFields(Writer buffer) { 
		super.writeFields(buffer);
		// Zero amounts and a name equal to "" are left out, so on reading those fields keep
		// whatever value the receiving object already holds.
		if (this.coins != 0) {  buffer.writeShort((short)-15984); buffer.writeInt(this.coins); }
		if (this.fame != 0) { buffer.writeShort((short)-6926); buffer.writeInt(this.fame); }
		if (this.mspId != 0) { buffer.writeShort((short)-32746); buffer.writeInt(this.mspId); }
		if (this.mspCoins != 0) { buffer.writeShort((short)14693); buffer.writeInt(this.mspCoins); }
		if (this.mspFame != 0) { buffer.writeShort((short)-22357); buffer.writeInt(this.mspFame); }
		if (!StringUtils.stringEqualsNullSafe(this.name, "")) { buffer.writeShort((short)2473); buffer.writeString(this.name); }
		if (this.payoutDiamonds != 0) { buffer.writeShort((short)16052); buffer.writeInt(this.payoutDiamonds); }
	}

	@Override
	public void applyOptions(SimpleXmlParser parser) {
		// Unknown elements are skipped, and missing ones leave their fields unchanged, so a reused
		// instance keeps its old values for them.
		while (parser.nextTag()) {
		        String value = parser.getName();
		        if (value.equals("MSP_Coins")) { this.coins = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_Fame")) { this.fame = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_Id")) { this.mspId = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_MSPCoins")) { this.mspCoins = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_MSPFame")) { this.mspFame = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_Name")) { this.name = XmlEscape.unescapeXml(parser.getText(1)); continue; }
		        if (value.equals("MSP_PayoutDiamonds")) { this.payoutDiamonds = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("RecordId")) { this.count = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("CreatorId")) { this.offset = ValueConverter.parseInt(parser.getText(0)); continue; }
			}		
	}

	@Override public int fieldCount() {
		int result = super.fieldCount();
		if (this.coins != 0) { result++; }
		if (this.fame != 0) { result++; }
		if (this.mspId != 0) { result++; }
		if (this.mspCoins != 0) { result++; }
		if (this.mspFame != 0) { result++; }
		if (!StringUtils.stringEqualsNullSafe(this.name, "")) { result++; }
		// Example: coins 50, name "Gift" and everything else zero give the base count plus 2.
		return this.payoutDiamonds != 0 ? result + 1 : result; }

	public final RewardsRecord reset() {
		this.init();
		this.coins = 0;
		this.fame = 0;
		this.mspId = 0;
		this.mspCoins = 0;
		this.mspFame = 0;
		this.name = "";
		this.payoutDiamonds = 0;
		return this;
	}

}
