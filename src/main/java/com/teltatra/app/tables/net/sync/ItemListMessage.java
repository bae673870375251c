/*
 * Record holding four optional arrays of nested records: SingleCountMessage, FiveValueMessageE,
 * FiveValueMessageD and CountPairMessage items. A null array is absent, so writeFields skips it
 * and fieldCount does not count it. A present array is written as its tag, its length and each
 * element through writeObject. readField reads a length, treats a negative one as null and
 * otherwise reads that many objects, casting each to the expected type.
 */
package com.teltatra.app.tables.net.sync;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import java.util.ArrayList;

public class ItemListMessage
    extends Record
{
    public SingleCountMessage[] listC;
    public FiveValueMessageE[] listE;
    public FiveValueMessageD[] listD;
    public CountPairMessage[] listB;

    public ItemListMessage() {}

    public static ItemListMessage create()
    {
        return new ItemListMessage().reset();
    }

    @Override
    public void readField(Reader reader, short tag)
    {
        int itemCount;

        switch (tag)
        {
            case -4281:
                itemCount = reader.readInt();

                // A negative length yields null, while a length of 0 yields an empty array, so the
                // two stay distinct.
                if (itemCount < 0)
                {
                    this.listC = null;
                }
                else
                {
                    // toArray with a zero-length array allocates a result of the right size; for
                    // example, three items give a SingleCountMessage[3].
                    this.listC = readItems(reader, itemCount, SingleCountMessage.class).toArray(new SingleCountMessage[0]);
                }

                break;
            case 6395:
                itemCount = reader.readInt();

                if (itemCount < 0)
                {
                    this.listE = null;
                }
                else
                {
                    this.listE = readItems(reader, itemCount, FiveValueMessageE.class).toArray(new FiveValueMessageE[0]);
                }

                break;
            case 25908:
                itemCount = reader.readInt();

                if (itemCount < 0)
                {
                    this.listB = null;
                }
                else
                {
                    this.listB = readItems(reader, itemCount, CountPairMessage.class).toArray(new CountPairMessage[0]);
                }

                break;
            // This list's tag, -28281, is the same number FiveValueMessageD uses for valueOne.
            // Each record's readField checks only its own tags, so the two are read separately.
            case -28281:
                itemCount = reader.readInt();

                if (itemCount < 0)
                {
                    this.listD = null;
                }
                else
                {
                    this.listD = readItems(reader, itemCount, FiveValueMessageD.class).toArray(new FiveValueMessageD[0]);
                }

                break;
            default:
                super.readField(reader, tag);
        }
    }

    /**
     * Reads itemCount objects one after another. type.cast throws ClassCastException if an object
     * is not of the expected type, and a null object passes the cast unchanged.
     */
    private static <T> ArrayList<T> readItems(Reader reader, int itemCount, Class<T> type)
    {
        ArrayList<T> items = new ArrayList<T>();

        for (int i = 0; i < itemCount; ++i)
        {
            items.add(type.cast(reader.readObject()));
        }

        return items;
    }

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(2027293415);
        writer.writeInt(this.fieldCount());
        this.writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);
        int i;

        // Arrays are written in the order C, E, D, B; readField matches on tags, so this order
        // only fixes the byte layout.
        if (this.listC != null)
        {
            writer.writeShort((short) -4281);
            writer.writeInt(this.listC.length);

            for (i = 0; i < this.listC.length; ++i)
            {
                writer.writeObject(this.listC[i]);
            }
        }

        if (this.listE != null)
        {
            writer.writeShort((short) 6395);
            writer.writeInt(this.listE.length);

            for (i = 0; i < this.listE.length; ++i)
            {
                writer.writeObject(this.listE[i]);
            }
        }

        if (this.listD != null)
        {
            writer.writeShort((short) -28281);
            writer.writeInt(this.listD.length);

            for (i = 0; i < this.listD.length; ++i)
            {
                writer.writeObject(this.listD[i]);
            }
        }

        if (this.listB != null)
        {
            writer.writeShort((short) 25908);
            writer.writeInt(this.listB.length);

            for (i = 0; i < this.listB.length; ++i)
            {
                writer.writeObject(this.listB[i]);
            }
        }
    }

    @Override
    public int fieldCount()
    {
        // Each non-null array adds one field, whatever its length; with listC holding five items
        // and listB empty, 2 is added.
        int count = super.fieldCount();

        if (this.listC != null)
        {
            ++count;
        }

        if (this.listE != null)
        {
            ++count;
        }

        if (this.listD != null)
        {
            ++count;
        }

        if (this.listB != null)
        {
            ++count;
        }

        return count;
    }

    /**
     * All four arrays start null, so a fresh record writes only the base fields.
     */
    public final ItemListMessage reset()
    {
        this.self();
        this.listC = null;
        this.listE = null;
        this.listD = null;
        this.listB = null;

        return this;
    }

}
