/*
 * Base for keyed records: readFields reads an int count, then passes one short key per field to
 * the overridable readField. The base write methods do nothing and fieldCount returns 0, so
 * subclass counts start at zero.
 */
package com.teltatra.collections;

public abstract class Record
{
    final public Record self()
    {
        return this;
    }

    public void readField(final Reader r, final short key) {}

    // Reads a field count, then that many keyed fields.
    final public void readFields(final Reader r)
    {
        final int size = r.readInt();
        for (int i = 0; i < size; i++)
            readField(r, r.readShort());
    }

    public void writeTo(final Writer w) {}

    public void writeFields(final Writer w) {}

    public int fieldCount()
    {
        int size = 0;
        return size;
    }

}
