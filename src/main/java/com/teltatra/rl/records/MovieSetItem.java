/*
 * Holds one movie set item record and converts it between two forms: an XML element built by
 * appendQuery and read back by applyOptions, and a tagged binary form written by
 * writeTo/writeFields and read tag by tag by readField. The inherited count and offset carry the
 * RecordId and CreatorId in both XML directions, and count is also the id buildCall passes on.
 * compareTo orders items by unlock level and price, and the price helpers combine coins and
 * diamonds using values from CommandQueue.ioBuffer.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.Job;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.itemservice.IntPacker;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.itemservice.XmlEscape;
import com.teltatra.math.DisplayScale;
import com.teltatra.net.reply.ItemDetails;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.simplexml.SimpleXmlParser;

public class MovieSetItem extends PagedRequest {

	public int mspId;
	public String name;
	public int priceCoins;
	public int priceDiamonds;
	public int[] unlockBuildingIds;
	public int unlockLevel;
	public ItemDetails itemCache;

	// Basic support
	public static MovieSetItemQuery create(int currentPage, int setPage, int totalRets) { return MovieSetItemQuery.create(currentPage, setPage, totalRets); }
	/**
	 * A zero id yields an already failed BoolIntResult with a message and makes no service call;
	 * any other id goes to PagedRequest.fetch with the table name.
	 */
	public static Job deleteRecord(ServiceClient connection, int item) { return (item == 0 ? BoolIntResult.create(false, 0, "Failed to delete item, no record ID.") : PagedRequest.fetch(connection, item, "RLMovieSetItem" )); }

	public static MovieSetItem createDefault(){ return new MovieSetItem().reset(); }
	
	/**
	 * Orders by unlockLevel ascending. On equal levels, an item with a positive diamond price
	 * comes before a coins-only one, and lower prices come first within each kind; a coins-only
	 * item with no positive coin price goes after the others. Examples at equal levels: diamonds 3
	 * vs 5 gives -1, diamonds 0 vs 5 gives 1, and coins 100 vs 200 gives -1. 0 is returned only
	 * when both prices match.
	 */
	public final int compareTo(MovieSetItem value)
	{
		if (this.unlockLevel >= value.unlockLevel) {
		if (this.unlockLevel == value.unlockLevel) {
		boolean notCheaper;
		if (this.priceDiamonds > 0) {
		notCheaper = value.priceDiamonds != 0 && this.priceDiamonds >= value.priceDiamonds;
		}
		else {
		notCheaper = this.priceCoins <= 0 || this.priceCoins >= value.priceCoins ||
		value.priceDiamonds != 0;
		}
		if (notCheaper) {
		if (this.priceCoins == value.priceCoins && 
		this.priceDiamonds == value.priceDiamonds) {
		return 0;
		}
		return 1;
		}
		return -1;
		}
		return 1;
		}
		return -1;
	}
	

	/**
	 * count is the record id here, so an item that was never given a RecordId (count 0) gets the
	 * failed result from deleteRecord.
	 */
	@Override public Job buildCall(ServiceClient callback) { return deleteRecord(callback, this.count); }
	
	@Override public void appendQuery(CharBuffer query) {
		query.append("<RLMovieSetItem>");
		query.append("<MSP_Id>");
		query.append(ValueConverter.intToString(this.mspId));
		query.append("</MSP_Id>");
		query.append("<MSP_Name>");
		query.append(XmlEscape.escapeXml(this.name));
		query.append("</MSP_Name>");
		query.append("<MSP_PriceCoins>");
		query.append(ValueConverter.intToString(this.priceCoins));
		query.append("</MSP_PriceCoins>");
		query.append("<MSP_PriceDiamonds>");
		query.append(ValueConverter.intToString(this.priceDiamonds));
		query.append("</MSP_PriceDiamonds>");
		query.append("<MSP_UnlockBuildingId>");
		query.append(IntPacker.encodeFromInts(this.unlockBuildingIds));
		query.append("</MSP_UnlockBuildingId>");
		query.append("<MSP_UnlockLevel>");
		query.append(ValueConverter.intToString(this.unlockLevel));
		query.append("</MSP_UnlockLevel>");
		if (this.count != 0) { query.append("<RecordId>"); query.append(ValueConverter.intToString(this.count)); query.append("</RecordId>"); }
		if (this.offset != 0) { query.append("<CreatorId>"); query.append(ValueConverter.intToString(this.offset)); query.append("</CreatorId>"); }
		query.append("</RLMovieSetItem>");
	}

	/**
	 * Each case matches a short tag written by writeFields, and unknown tags go to the base class,
	 * so the order of fields in the stream does not matter.
	 */
	@Override public void readField(Reader buffer, short id) {
		switch(id) {
		case -25457: this.priceCoins = buffer.readInt(); break;
		case -22409: this.priceDiamonds = buffer.readInt(); break;
		case -7389: this.unlockLevel = buffer.readInt(); break;
		case -32746: this.mspId = buffer.readInt(); break;
		case 2473: this.name = buffer.readString(); break;
		case 28663: this.unlockBuildingIds = buffer.readIntArray(); break;
		default: super.readField(buffer, id); 
		}
	}
	
	/** Writes item data to an output buffer. */
	@Override
	public void writeTo(Writer buffer) {
	// The leading int marks the record type. The count that follows must equal the number of
	// tagged fields writeFields emits, so any new field needs matching changes in writeFields,
	// fieldCount and readField.
	buffer.writeInt(1409970360);
	buffer.writeInt(this.fieldCount());
	this.writeFields(buffer);
}
	
	@Override public void writeFields(Writer buffer) { 
		// Zero numbers, a null array and a name equal to "" are skipped, and fieldCount applies
		// the same tests.
		super.writeFields(buffer);
		if (this.mspId != 0) { buffer.writeShort((short)-32746); buffer.writeInt(this.mspId); }
		if (!StringUtils.stringEqualsNullSafe(this.name, "")) { buffer.writeShort((short)2473); buffer.writeString(this.name); }
		if (this.priceCoins != 0) { buffer.writeShort((short)-25457); buffer.writeInt(this.priceCoins); }
		if (this.priceDiamonds != 0) { buffer.writeShort((short)-22409); buffer.writeInt(this.priceDiamonds); }
		if (this.unlockBuildingIds != null) { buffer.writeShort((short)28663); buffer.writeIntArray(this.unlockBuildingIds); }
		if (this.unlockLevel != 0) { buffer.writeShort((short)-7389); buffer.writeInt(this.unlockLevel); }
	}

	@Override
	public void applyOptions(SimpleXmlParser parser) {
		// Tags not listed here are skipped without error. Name is the only value read with
		// getText(1) and unescaped.
		while (parser.nextTag()) {
		        String value = parser.getName();
		        if (value.equals("MSP_Id")) { this.mspId = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_Name")) { this.name = XmlEscape.unescapeXml(parser.getText(1)); continue; }
		        if (value.equals("MSP_PriceCoins")) { this.priceCoins = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_PriceDiamonds")) { this.priceDiamonds = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("MSP_UnlockBuildingId")) { this.unlockBuildingIds = IntPacker.decodeToInts(parser.getText(0)); continue; }
		        if (value.equals("MSP_UnlockLevel")) { this.unlockLevel = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("RecordId")) { this.count = ValueConverter.parseInt(parser.getText(0)); continue; }
		        if (value.equals("CreatorId")) { this.offset = ValueConverter.parseInt(parser.getText(0)); continue; }
				}		
	}

	@Override public int fieldCount() {
		int result = super.fieldCount();
		if (this.mspId != 0) { result++; }
		if (!StringUtils.stringEqualsNullSafe(this.name, "")) { result++; }
		if (this.priceCoins != 0) { result++; }
		if (this.priceDiamonds != 0) { result++; }
		if (this.unlockBuildingIds != null) { result++; }
		return this.unlockLevel != 0 ? result + 1 : result; }

	/**
	 * Calls init() first so that base-class state is set up too. Name becomes "" rather than null,
	 * which writeFields and fieldCount treat as absent.
	 */
	public final MovieSetItem reset() {
		this.init();
		this.mspId = 0;
		this.name = "";
		this.priceCoins = 0;
		this.priceDiamonds = 0;
		this.unlockBuildingIds = null;
		this.unlockLevel = 0;
		return this;
	}
	
	/**
	 * Example: priceCoins 100 with diamonds converting to 50 gives a total of 150. A sellPercent of
	 * 1.5 then yields 225.
	 */
	public final int getScaledPrice() { return MathUtils.roundToInt((getTotalPrice() * CommandQueue.ioBuffer.sellPercent)); }
	/**
	 * Diamonds are converted with DisplayScale.toDeviceUnits before being added to coins;
	 * getScaledPrice builds on this total.
	 */
	public final int getTotalPrice() { return this.priceCoins + DisplayScale.toDeviceUnits(this.priceDiamonds); }

	/** Represents the item's coin/gem prices as a single weighted value score. */
	public final float getValueScore() {
		int coinPrice = this.priceCoins;
		int gemPrice = this.priceDiamonds;

		// Each price goes through A·p/(|p|+B), which approaches A as the price grows. For example,
		// A 10, B 100 and a coin price of 100 give 1000/200 = 5.
		float dosh = (CommandQueue.ioBuffer.sigMoviesetItemCoinA * coinPrice) / (MathUtils.absInt(coinPrice) + CommandQueue.ioBuffer.sigMoviesetItemCoinB);
		float gems = (CommandQueue.ioBuffer.sigMoviesetItemDiamondA * gemPrice) / (MathUtils.absInt(gemPrice) + CommandQueue.ioBuffer.sigMoviesetItemDiamondB);

		return MathUtils.roundToInt(dosh + gems);
	}

	/** Returns the details for this movie set item, creating them on first use. */
	public final ItemDetails getItemCache()
	{
		// The cache is built once and then reused, so later field changes do not reach an existing
		// cache.
		if (this.itemCache == null)
		{
			this.itemCache = ItemDetails.fromSource(this);
		}
		return this.itemCache;
	}

}
