/*
 * Record subtype carrying a count, an enabled flag, a weight and an array of FloatArrayRecord
 * children, read and written as tagged fields. readField handles one short tag per call and passes
 * unknown tags to the parent. writeFields emits, as tag then value, only the fields that differ
 * from their reset defaults. fieldCount counts by the same tests, and writeTo writes that count
 * ahead of the fields, so fieldCount and writeFields must stay in step.
 */
package com.teltatra.collections;

import java.util.ArrayList;

public class Detail extends Record
{
    public int count;
    public boolean enabled;
    public float weight;
    public FloatArrayRecord[] children;
    public Detail()
    {
        super();
    }
    public static Detail create()
    {
		return (new Detail()).resetToDefaults();
    }
    /**
     * Each value here matches the skip test in writeFields, so a freshly reset record writes none
     * of its own fields.
     */
    public final Detail resetToDefaults()
    {
        self();
        count = 0;
        enabled = false;
        weight = 0f;
        children = null;
        return this;
    }

    @Override
    public void readField(Reader reader, short field)
    {
        switch (field)
        {
            case (short)0x9D55:
                count = reader.readInt();
                break;
            case (short)0xB3BD:
                enabled = reader.readBoolean();
                break;
            case (short)0x414C:
                weight = reader.readFloat();
                break;
            case (short)0x0CD9:
                // a count of -1 marks a null array
                int children_count = reader.readInt();
                if (children_count == -1)
                {
                    children = null;
                }
                else if (children_count < 0)
                {
                    throw new IllegalArgumentException("Invalid array length: " + children_count);
                }
                else
                {
                    // Initial capacity is capped at 16, so a large count read from the stream only
                    // allocates as objects actually arrive.
                    ArrayList<FloatArrayRecord> readChildren = new ArrayList<FloatArrayRecord>(Math.min(children_count, 16));
			        for (int index = 0; index < children_count;  ++index)
			        {
				        // The cast throws ClassCastException if the stream holds another type at
				        // this position.
				        readChildren.add((FloatArrayRecord) reader.readObject());
			        }
                    children = readChildren.toArray(new FloatArrayRecord[readChildren.size()]);
                }
                break;
            default:
                super.readField(reader, field);
                break;
        }
    }

    // type id, field count, then the fields themselves
    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(-588472416);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);

        if (count != 0)
        {
            writer.writeShort((short)0x9D55);
            writer.writeInt(count);
        }
        if (enabled)
        {
            writer.writeShort((short)0xB3BD);
            writer.writeBoolean(enabled);
        }
        // The test compares as float, so -0f is skipped like 0f, while NaN differs from 0 and is
        // written.
        if (weight != 0)
        {
            writer.writeShort((short)0x414C);
            writer.writeFloat(weight);
        }
        // An empty array is still written, with count 0, so it reads back as empty rather than
        // null.
        if (children != null)
        {
            writer.writeShort((short)0x0CD9);
            writer.writeInt(children.length);
            for (int index = 0; index < children.length; ++index)
            {
                writer.writeObject(children[index]);
            }
        }
    }

    @Override
    public int fieldCount()
    {
        int fields = super.fieldCount();

        if (count != 0)
        {
            fields++;
        }
        if (enabled)
        {
            fields++;
        }
        if (weight != 0)
        {
            fields++;
        }
        if (children != null)
        {
            fields++;
        }

        return fields;
    }
}
