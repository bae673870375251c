/*
 * Serializable record of a tile grid: columns and rows, sprite ids in tileImages, and one packed
 * int per cell in tileData, stored row by row. readField assigns fields by numeric tag and passes
 * unknown tags to the base class. writeFields emits a tag and a value for each field that is
 * non-zero or non-null. fieldCount applies the same tests, so the count that writeTo writes before
 * the fields matches what follows.
 */
package com.teltatra.tilemap;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class TileSet extends Record {

	public int columns;
	public int rows;
	public int[] tileImages;
	public int[] tileData;
	
	public static TileSet create() {
		return new TileSet().reset();
	}
	
	public final TileSet reset() {
		self();
		columns = 0;
		rows = 0;
		tileImages = null;
		tileData = null;
		return this;
	}
	
	@Override
	public void readField(Reader reader, short type) {
		switch (type) {
		case 10224:
			columns = reader.readInt();
			break;
		case 4824:
			rows = reader.readInt();
			break;
		case 28582:
			tileImages = reader.readIntArray();
			break;
		case -10796:
			tileData = reader.readIntArray();
			break;
		default:
			super.readField(reader, type);
		}
	}
	
	@Override
	public void writeTo(Writer writer) {
		// The header is a fixed type marker followed by the number of fields that come next.
		writer.writeInt(-928011266);
		writer.writeInt(fieldCount());
		writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		super.writeFields(writer);
		
		// A zero or null field is skipped, so reading the record back leaves that field at its
		// reset value.
		if (columns != 0) {
			writer.writeShort((short)10224);
			writer.writeInt(columns);
		}
		
		if (rows != 0) {
			writer.writeShort((short)4824);
			writer.writeInt(rows);
		}
		
		if (tileImages != null) {
			writer.writeShort((short)28582);
			writer.writeIntArray(tileImages);
		}
		
		if (tileData != null) {
			writer.writeShort((short)-10796);
			writer.writeIntArray(tileData);
		}
	}
	
	@Override
	public int fieldCount() {
		int idx = super.fieldCount();
		
		if (columns != 0) ++idx;
		if (rows != 0) ++idx;
		if (tileImages != null) ++idx;
		if (tileData != null) ++idx;
		
		return idx;
	}

	

}
