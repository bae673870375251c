/*
 * Holds up to three typed arrays and one string for a record that is read and written in the
 * Reader and Writer field format of the collections library. readField fills whichever member
 * matches a short field ID and hands unknown IDs to Record. writeFields emits only the members
 * that are set, each preceded by its ID. fieldCount counts exactly those same members, so the
 * count that writeTo writes agrees with the fields that follow it.
 */
package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class ItemProperties extends Record {

	public String[] stringValues;
	public double[] doubleValues;
	public int[] intValues;
	public String stringValue;

	/**
	 * Factory method for creating an instance of this class
	 * 
	 * @return instance of this class
	 */
	public static ItemProperties create() {
		return new ItemProperties().initialize();
	}

	public ItemProperties() {
		super();
	}

	/**
	 * the initialization implementation
	 * 
	 * @return this instance of this class
	 */
	public final ItemProperties initialize() {
		self();
		stringValues = null;
		doubleValues = null;
		intValues = null;
		// An empty string, not null, is the unset state for stringValue, so writeFields and
		// fieldCount skip it until a non-empty value is assigned.
		stringValue = "";
		return this;
	}

	@Override
	public void readField(
			final Reader reader, final short fieldID) {
		// Each case ID must equal the one writeFields writes for the same member; any other ID
		// goes to Record so inherited fields still load.
		switch (fieldID) {
		case -3055:
			stringValues = reader.readStringArray();
			break;
		case 13313:
			doubleValues = reader.readDoubleArray();
			break;
		case 16302:
			intValues = reader.readIntArray();
			break;
		case -32298:
			stringValue = reader.readString();
			break;
		default:
			super.readField(reader, fieldID);
			break;
		}
	}

	@Override
	public void writeTo(final Writer writer) {
		// The fixed int comes first, then the number of present fields, then the fields in
		// writeFields order.
		writer.writeInt(-1203090687);
		writer.writeInt(fieldCount());
		writeFields(writer);
	}

	@Override
	public void writeFields(final Writer writer) {
		// Inherited fields are written before these four.
		super.writeFields(writer);
		if (stringValues != null) {
			writer.writeShort((short)-3055);
			writer.writeStringArray(stringValues);
		}
		if (doubleValues != null) {
			writer.writeShort((short)13313);
			writer.writeDoubleArray(doubleValues);
		}
		if (intValues != null) {
			writer.writeShort((short)16302);
			writer.writeIntArray(intValues);
		}
		if (!StringUtils.stringEqualsNullSafe(stringValue, "")) {
			writer.writeShort((short)-32298);
			writer.writeString(stringValue);
		}
	}

	@Override
	public int fieldCount() {
		// Each test here mirrors one in writeFields; with only intValues set and stringValue
		// empty, the result is the parent's count plus 1, matching the single extra ID and array
		// written.
		int result = super.fieldCount();
		if (stringValues != null)
			++result;
		if (doubleValues != null)
			++result;
		if (intValues != null)
			++result;
		if (!StringUtils.stringEqualsNullSafe(stringValue, ""))
			++result;
		return result;
	}

}
