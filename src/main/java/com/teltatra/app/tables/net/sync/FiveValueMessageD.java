/*
 * Record carrying five optional integers, each left off the wire when it equals -1. create returns
 * a record with all five values at -1. writeTo writes the type id, fieldCount's total and then
 * writeFields, which emits the base fields followed by the present values in order one to five,
 * each as a short tag and an int. readField accepts the tags in any order and defers unknown ones
 * to Record.
 */
package com.teltatra.app.tables.net.sync;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class FiveValueMessageD
    extends Record
{
    public int valueOne;
    public int valueTwo;
    public int valueThree;
    public int valueFour;
    public int valueFive;

    public FiveValueMessageD() {}

    public static FiveValueMessageD create()
    {
        return new FiveValueMessageD().reset();
    }

    @Override
    public void readField(Reader reader, short tag)
    {
        // Tags are matched by value, not by position, so valueFive's tag may arrive first. Each
        // case must use the same tag that writeFields writes for that field.
        switch (tag)
        {
            case -28414:
                this.valueFive = reader.readInt();
                break;
            case -28281:
                this.valueOne = reader.readInt();
                break;
            case -22155:
                this.valueTwo = reader.readInt();
                break;
            case 21880:
                this.valueFour = reader.readInt();
                break;
            case 27919:
                this.valueThree = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(-1616140320);
        writer.writeInt(this.fieldCount());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);

        // Because -1 means absent, a real value of -1 cannot be sent: it is skipped and reads back
        // as the reset value.
        if (this.valueOne != -1)
        {
            writer.writeShort((short) -28281);
            writer.writeInt(this.valueOne);
        }

        if (this.valueTwo != -1)
        {
            writer.writeShort((short) -22155);
            writer.writeInt(this.valueTwo);
        }

        if (this.valueThree != -1)
        {
            writer.writeShort((short) 27919);
            writer.writeInt(this.valueThree);
        }

        if (this.valueFour != -1)
        {
            writer.writeShort((short) 21880);
            writer.writeInt(this.valueFour);
        }

        if (this.valueFive != -1)
        {
            writer.writeShort((short) -28414);
            writer.writeInt(this.valueFive);
        }
    }

    @Override
    public int fieldCount()
    {
        // Repeats the same -1 tests as writeFields; with only valueTwo and valueFive set, it adds
        // 2 to the base count.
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

    public final FiveValueMessageD reset()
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
