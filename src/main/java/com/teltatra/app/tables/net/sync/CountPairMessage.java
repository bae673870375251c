/*
 * Record with two optional integer counts, where -1 marks a count as absent. reset sets both
 * counts to -1. writeTo emits the type id, then fieldCount, then the base record's fields, then
 * each present count as a short tag followed by its int. readField maps those tags back and passes
 * unknown tags to Record.
 */
package com.teltatra.app.tables.net.sync;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class CountPairMessage
    extends Record
{
    public int countA;
    public int countB;

    public CountPairMessage() {}

    public static CountPairMessage create()
    {
        return new CountPairMessage().reset();
    }

    @Override
    public void readField(Reader reader, short tag)
    {
        switch (tag)
        {
            case -21192:
                this.countB = reader.readInt();
                break;
            case -12056:
                this.countA = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(1363582001);
        writer.writeInt(this.fieldCount());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);

        // A count of -1 is never written, so a reader that starts from reset gets -1 back.
        // fieldCount must skip exactly the same values, or the total written ahead of the fields
        // is wrong.
        if (this.countA != -1)
        {
            writer.writeShort((short) -12056);
            writer.writeInt(this.countA);
        }

        if (this.countB != -1)
        {
            writer.writeShort((short) -21192);
            writer.writeInt(this.countB);
        }
    }

    @Override
    public int fieldCount()
    {
        int count = super.fieldCount();

        if (this.countA != -1)
        {
            ++count;
        }

        if (this.countB != -1)
        {
            ++count;
        }

        return count;
    }

    public final CountPairMessage reset()
    {
        this.self();
        this.countA = -1;
        this.countB = -1;

        return this;
    }

}
