/*
 * Carries one sprite's position, scale, texture coordinates, size, profile id, flip, frame and
 * alpha as a tagged record built on Record. readField assigns a field by its short tag and passes
 * unknown tags to the base class. writeTo writes a fixed int constant, then the field count, then
 * the fields. writeFields writes only the fields that differ from their zero default, each as a
 * short tag followed by its value, and fieldCount counts exactly those same conditions.
 */
package com.teltatra.collections;

public class SpriteData extends Record
{
	public int spriteId;
	public int x;
	public int y;
	public float scaleX;
	public float scaleY;
	public int u;
	public int v;
	public int u2;
	public int v2;
	public int width;
	public int height;
	public int profileId;
	public boolean flipped;
	public int frame;
	public float alpha;

	public static SpriteData create()
	{
		return new SpriteData().init();
	}

	/**
	 * init resets every field to zero or false, the same defaults writeFields skips, so a record
	 * read from a stream with missing tags keeps those fields at zero.
	 */
	public final SpriteData init()
	{
		self();
		spriteId = 0;
		x = 0;
		y = 0;
		scaleX = 0.0f;
		scaleY = 0.0f;
		u2 = 0;
		v2 = 0;
		u = 0;
		v = 0;
		width = 0;
		height = 0;
		profileId = 0;
		flipped = false;
		frame = 0;
		alpha = 0.0f;
		return this;
	}

	/**
	 * Each tag here matches the one writeFields uses for the same field. spriteId and profileId
	 * are read as var ints; the rest use fixed-width ints, floats or a boolean.
	 */
	@Override public void readField(Reader reader, short field_id)
	{
		switch (field_id)
		{
			case -24103: height = reader.readInt(); break;
			case 4824: y = reader.readInt(); break;
			case -2900: profileId = reader.readVarInt(); break;
			case 10925: frame = reader.readInt(); break;
			case 10224: x = reader.readInt(); break;
			case 5575: flipped = reader.readBoolean(); break;
			case -11850: width = reader.readInt(); break;
			case 1871: alpha = reader.readFloat(); break;
			case -6349: v = reader.readInt(); break;
			case 29417: spriteId = reader.readVarInt(); break;
			case 16906: scaleY = reader.readFloat(); break;
			case -24414: u = reader.readInt(); break;
			case 10572: u2 = reader.readInt(); break;
			case 28381: v2 = reader.readInt(); break;
			case 1435: scaleX = reader.readFloat(); break;
			default: super.readField(reader, field_id);
		}
	}

	@Override public void writeTo(Writer writer)
	{
		writer.writeInt(-305403023);
		writer.writeInt(fieldCount());
		writeFields(writer);
	}

	@Override public void writeFields(Writer writer)
	{
		super.writeFields(writer);
		if (spriteId != 0)
		{
			writer.writeShort((short) 29417);
			writer.writeVarInt(spriteId);
		}
		if (x != 0)
		{
			writer.writeShort((short) 10224);
			writer.writeInt(x);
		}
		if (y != 0)
		{
			writer.writeShort((short) 4824);
			writer.writeInt(y);
		}
		if (scaleX != 0.0f)
		{
			writer.writeShort((short) 1435);
			writer.writeFloat(scaleX);
		}
		if (scaleY != 0.0f)
		{
			writer.writeShort((short) 16906);
			writer.writeFloat(scaleY);
		}
		if (u2 != 0)
		{
			writer.writeShort((short) 10572);
			writer.writeInt(u2);
		}
		if (v2 != 0)
		{
			writer.writeShort((short) 28381);
			writer.writeInt(v2);
		}
		if (u != 0)
		{
			writer.writeShort((short) -24414);
			writer.writeInt(u);
		}
		if (v != 0)
		{
			writer.writeShort((short) -6349);
			writer.writeInt(v);
		}
		if (width != 0)
		{
			writer.writeShort((short) -11850);
			writer.writeInt(width);
		}
		if (height != 0)
		{
			writer.writeShort((short) -24103);
			writer.writeInt(height);
		}
		if (profileId != 0)
		{
			writer.writeShort((short) -2900);
			writer.writeVarInt(profileId);
		}
		if (flipped)
		{
			writer.writeShort((short) 5575);
			writer.writeBoolean(flipped);
		}
		if (frame != 0)
		{
			writer.writeShort((short) 10925);
			writer.writeInt(frame);
		}
		if (alpha != 0)
		{
			writer.writeShort((short) 1871);
			writer.writeFloat(alpha);
		}
	}

	/**
	 * Example: a sprite with only x set to 5 and flipped true, where the base counts nothing,
	 * gives 2, matching the two entries writeFields emits. Adding a field to one method without
	 * the other makes the count disagree with the data.
	 */
	@Override public int fieldCount()
	{
		int n = super.fieldCount();
		if (spriteId != 0) n++;
		if (x != 0) n++;
		if (y != 0) n++;
		if (scaleX != 0.0f) n++;
		if (scaleY != 0.0f) n++;
		if (u2 != 0) n++;
		if (v2 != 0) n++;
		if (u != 0) n++;
		if (v != 0) n++;
		if (width != 0) n++;
		if (height != 0) n++;
		if (profileId != 0) n++;
		if (flipped) n++;
		if (frame != 0) n++;
		if (alpha != 0) n++;
		return n;
	}
}
