/*
 * Record with ten optional float arrays, serialized as tagged fields on top of the Record base
 * fields. Each array maps to one short tag. readField stores the array for a known tag and passes
 * any other tag to super.readField. writeFields emits a tag plus its array for each non-null
 * array, after the base fields. fieldCount tests the same non-null conditions, so the count
 * writeTo writes agrees with the fields this class emits. A new field therefore needs matching
 * changes in all three methods.
 */
package com.teltatra.collections;

public class FloatArrayRecord extends Record {
	public float[] xCoords;
	public float[] yCoords;
	public float[] zCoords;
	public float[] uCoords;
	public float[] vCoords;
	public float[] normals;
	public float[] tangents;
	public float[] colors;
	public float[] weights;
	public float[] indices;

	/**
	 * A fresh record has every array null, so it writes only the base fields until arrays are
	 * assigned.
	 */
	public static FloatArrayRecord create() {
		return new FloatArrayRecord().reset();
	}
	
	public final FloatArrayRecord reset() {
		self();
		this.xCoords = null;
		this.yCoords = null;
		this.zCoords = null;
		this.uCoords = null;
		this.vCoords = null;
		this.normals = null;
		this.tangents = null;
		this.colors = null;
		this.weights = null;
		this.indices = null;
		return this;
	}
	
	@Override
	public void readField(Reader reader, short fieldId) {
		// Only a matched tag sets its array. Any array whose tag never appears keeps its previous
		// value, which is null for a record from create.
		switch(fieldId) {
		case 26694:
			this.xCoords = reader.readFloatArray();
			return;
		case 12247:
			this.yCoords = reader.readFloatArray();
			return;
		case -6300:
			this.zCoords = reader.readFloatArray();
			return;
		case -2774:
			this.uCoords = reader.readFloatArray();
			return;
		case -19781:
			this.vCoords = reader.readFloatArray();
			return;
		case 31240:
			this.normals = reader.readFloatArray();
			return;
		case 30724:
			this.tangents = reader.readFloatArray();
			return;
		case 26189:
			this.colors = reader.readFloatArray();
			return;
		case 8668:
			this.weights = reader.readFloatArray();
			return;
		case -5777:
			this.indices = reader.readFloatArray();
			return;
		}
		super.readField(reader, fieldId);
	}
	
	// Record type id, then the number of fields, then the tagged fields.
	@Override
	public void writeTo(Writer writer) {
		writer.writeInt(0xF531A11);
		writer.writeInt(this.fieldCount());
		this.writeFields(writer);
	}
	
	@Override
	public void writeFields(Writer writer) {
		// Base fields go first. The hex tags below are the same shorts that readField matches; for
		// example, (short) 0xE764 is -6300 and 0x6846 is 26694.
		super.writeFields(writer);
		
		if (this.xCoords != null) {
			writer.writeShort((short) 0x6846);
			writer.writeFloatArray(this.xCoords);
		}
		if (this.yCoords != null) {
			writer.writeShort((short) 0x2FD7);
			writer.writeFloatArray(this.yCoords);
		}
		if (this.zCoords != null) {
			writer.writeShort((short) 0xE764);
			writer.writeFloatArray(this.zCoords);
		}
		if (this.uCoords != null) {
			writer.writeShort((short) 0xF52A);
			writer.writeFloatArray(this.uCoords);
		}
		if (this.vCoords != null) {
			writer.writeShort((short) 0xB2BB);
			writer.writeFloatArray(this.vCoords);
		}
		if (this.normals != null) {
			writer.writeShort((short) 0x7A08);
			writer.writeFloatArray(this.normals);
		}
		if (this.tangents != null) {
			writer.writeShort((short) 0x7804);
			writer.writeFloatArray(this.tangents);
		}
		if (this.colors != null) {
			writer.writeShort((short) 0x664D);
			writer.writeFloatArray(this.colors);
		}
		if (this.weights != null) {
			writer.writeShort((short) 0x21DC);
			writer.writeFloatArray(this.weights);
		}
		if (this.indices != null) {
			writer.writeShort((short) 0xE96F);
			writer.writeFloatArray(this.indices);
		}
	}
	
	@Override
	public int fieldCount() {
		int count = super.fieldCount();
		
		if (this.xCoords != null)
			count++;
		if (this.yCoords != null)
			count++;
		if (this.zCoords != null)
			count++;
		if (this.uCoords != null)
			count++;
		if (this.vCoords != null)
			count++;
		if (this.normals != null)
			count++;
		if (this.tangents != null)
			count++;
		if (this.colors != null)
			count++;
		if (this.weights != null)
			count++;
		if (this.indices != null)
			count++;
		
		return count;
	}
}
