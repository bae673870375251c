/*
 * Declares the primitive writes a concrete sink supplies and builds record and array writes on
 * them, producing the layouts Reader's array reads expect.
 */
package com.teltatra.collections;

public abstract class Writer
{
    public abstract void writeShort(short value);
    public abstract void writeBoolean(boolean value);

    public abstract void writeVarInt(int value);
    public abstract void writeInt(int value);
    public abstract void writeFloat(float value);
    public abstract void writeDouble(double value);
    public abstract void writeString(String value);

    // A presence flag precedes the record's own data.
    public void writeObject(Record value)
    {
        if (value == null)
        {
            writeBoolean(false);
        }
        else
        {
            writeBoolean(true);
            // The record writes its own ID, field count and fields through this same writer.
            value.writeTo(this);
        }
    }

    public void writeIntArray(int[] data)
    {
        // Null becomes a length of -1 with no elements, so Reader returns null; an empty array
        // writes 0 and reads back empty. Example: {4, 9} writes 2, 4, 9.
        if (data == null)
        {
            writeInt(-1);
        }
        else
        {
            writeInt(data.length);
            for (int i = 0; i < data.length; i++)
            {
                writeInt(data[i]);
            }
        }
    }

    public void writeFloatArray(float[] data)
    {
        if (data == null)
        {
            writeInt(-1);
        }
        else
        {
            writeInt(data.length);
            for (int i = 0; i < data.length; i++)
            {
                writeFloat(data[i]);
            }
        }
    }

    public void writeDoubleArray(double[] data)
    {
        if (data == null)
        {
            writeInt(-1);
        }
        else
        {
            writeInt(data.length);
            for (int i = 0; i < data.length; i++)
            {
                writeDouble(data[i]);
            }
        }
    }

    public void writeStringArray(String[] data)
    {
        if (data == null)
        {
            writeInt(-1);
        }
        else
        {
            writeInt(data.length);
            for (int i = 0; i < data.length; i++)
            {
                // Elements go through writeString one at a time; readStringArray reads them back
                // the same way.
                writeString(data[i]);
            }
        }
    }
}
