/*
 * Record with one optional integer count, absent when it equals -1. reset sets the count to -1.
 * writeTo puts the type id and field total before the fields, writing tag 24163 and the int only
 * for a count other than -1. readField reads that tag back and leaves other tags to Record.
 */
package com.teltatra.app.tables.net.sync;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class SingleCountMessage
    extends Record
{
    public int count;

    public SingleCountMessage() {}

    public static SingleCountMessage create()
    {
        return new SingleCountMessage().reset();
    }

    @Override
    public void readField(Reader reader, short tag)
    {
        switch (tag)
        {
            case 24163:
                this.count = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(-1199927999);
        writer.writeInt(this.fieldCount());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);

        if (this.count != -1)
        {
            writer.writeShort((short) 24163);
            writer.writeInt(this.count);
        }
    }

    @Override
    public int fieldCount()
    {
        // The local count shadows the field, so this.count is needed for the check; a count of 0
        // is present and adds one.
        int count = super.fieldCount();

        if (this.count != -1)
        {
            ++count;
        }

        return count;
    }

    public final SingleCountMessage reset()
    {
        this.self();
        this.count = -1;

        return this;
    }

}
