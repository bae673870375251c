/*
 * Record with five optional integer values, where -1 stands for "not set". reset puts all five at
 * -1. writeTo sends the type id and the total from fieldCount, then writeFields writes the
 * inherited fields followed by a short tag and an int for each set value, from valueOne to
 * valueFive. readField assigns by tag in whatever order the tags come, handing unknown tags to
 * Record.
 */
package com.teltatra.app.tables.net.sync;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class FiveValueMessageE
    extends Record
{
    public int valueOne;
    public int valueTwo;
    public int valueThree;
    public int valueFour;
    public int valueFive;

    public FiveValueMessageE() {}

    public static FiveValueMessageE create()
    {
        return new FiveValueMessageE().reset();
    }

    @Override
    public void readField(Reader reader, short tag)
    {
        // The tag numbers here differ from FiveValueMessageD's, so the type id written first
        // decides which record's tags apply.
        switch (tag)
        {
            case -25326:
                this.valueFive = reader.readInt();
                break;
            case -23195:
                this.valueTwo = reader.readInt();
                break;
            case 22888:
                this.valueFour = reader.readInt();
                break;
            case 24863:
                this.valueThree = reader.readInt();
                break;
            case 29983:
                this.valueOne = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(-766269);
        writer.writeInt(this.fieldCount());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);

        // A value of -1 is dropped from the output, so a record read from a fresh reset cannot be
        // told apart from one that held -1.
        if (this.valueOne != -1)
        {
            writer.writeShort((short) 29983);
            writer.writeInt(this.valueOne);
        }

        if (this.valueTwo != -1)
        {
            writer.writeShort((short) -23195);
            writer.writeInt(this.valueTwo);
        }

        if (this.valueThree != -1)
        {
            writer.writeShort((short) 24863);
            writer.writeInt(this.valueThree);
        }

        if (this.valueFour != -1)
        {
            writer.writeShort((short) 22888);
            writer.writeInt(this.valueFour);
        }

        if (this.valueFive != -1)
        {
            writer.writeShort((short) -25326);
            writer.writeInt(this.valueFive);
        }
    }

    @Override
    public int fieldCount()
    {
        // Must agree with writeFields, since the total precedes the fields; with valueOne,
        // valueThree and valueFour set, 3 is added.
        int count = super.fieldCount();

        if (this.valueOne != -1)
        {
            ++count;
        }

        if (this.valueTwo != -1)
        {
            ++count;
        }

        if (this.valueThree != -1)
        {
            ++count;
        }

        if (this.valueFour != -1)
        {
            ++count;
        }

        if (this.valueFive != -1)
        {
            ++count;
        }

        return count;
    }

    public final FiveValueMessageE reset()
    {
        this.self();
        this.valueOne = -1;
        this.valueTwo = -1;
        this.valueThree = -1;
        this.valueFour = -1;
        this.valueFive = -1;

        return this;
    }

}
