/*
 * Defines a Record subtype carrying five optional object arrays, each tied to a fixed 16-bit tag
 * in the stream. readField is called once per tag and fills the matching array, and any other tag
 * is passed to the superclass. writeTo writes a fixed int, then fieldCount, then writeFields.
 * fieldCount and writeFields test the same five null checks, so the count written always equals
 * the number of fields that follow. PlatformSelector later passes three of these arrays on to the
 * sound, sprite and string registries.
 */
package com.teltatra.collections;

public class ArrayPayload extends Record
{
    /**
     * Each array is optional: null leaves the field out of the stream, while an empty array is
     * still written as its tag plus length 0.
     */
    public SpriteData[] entries;

    public ScheduledMessage[] headers;

    public InventoryItem[] blocks;

    public SyncPayload[] tags;

    public Detail[] extras;

    public static ArrayPayload create()
    {
        return new ArrayPayload().init();
    }

    /**
     * Runs super.self() and then clears all five arrays, so a payload from create writes only
     * superclass fields until arrays are assigned.
     */
    public final ArrayPayload init()
    {
        super.self();
        entries = null;
        headers = null;
        blocks = null;
        tags = null;
        extras = null;
        return this;
    }

    // A length of -1 stands for a null array.
    @Override
    public void readField(Reader input, short tag)
    {
        // Each case is keyed by tag, so fields may arrive in any order; if a tag appears twice,
        // the later array replaces the earlier one.
        switch (tag)
        {
            case 23791:
            {
                // Only -1 means null; any other negative count makes the allocation throw
                // NegativeArraySizeException, and each element is cast, so an object of another
                // type throws ClassCastException.
                int count = input.readInt();
                if (count == -1)
                {
                    entries = null;
                }
                else
                {
                    // A count of 0 gives an empty array, not null, which is what writeFields
                    // produces for a zero-length array.
                    entries = new SpriteData[count];
                    for (int i = 0; i < count; i++)
                    {
                        entries[i] = (SpriteData) input.readObject();
                    }
                }
            }
            break;
            case -16339:
            {
                int count = input.readInt();
                if (count == -1)
                {
                    headers = null;
                }
                else
                {
                    headers = new ScheduledMessage[count];
                    for (int i = 0; i < count; i++)
                    {
                        headers[i] = (ScheduledMessage) input.readObject();
                    }
                }
            }
            break;
            case 10318:
            {
                int count = input.readInt();
                if (count == -1)
                {
                    blocks = null;
                }
                else
                {
                    blocks = new InventoryItem[count];
                    for (int i = 0; i < count; i++)
                    {
                        blocks[i] = (InventoryItem) input.readObject();
                    }
                }
            }
            break;
            case -10683:
            {
                int count = input.readInt();
                if (count == -1)
                {
                    tags = null;
                }
                else
                {
                    tags = new SyncPayload[count];
                    for (int i = 0; i < count; i++)
                    {
                        tags[i] = (SyncPayload) input.readObject();
                    }
                }
            }
            break;
            case -9445:
            {
                int count = input.readInt();
                if (count == -1)
                {
                    extras = null;
                }
                else
                {
                    extras = new Detail[count];
                    for (int i = 0; i < count; i++)
                    {
                        extras[i] = (Detail) input.readObject();
                    }
                }
            }
            break;
            default:
                // Tags not listed here belong to Record's own fields.
                super.readField(input, tag);
                break;
        }
    }

    @Override
    public void writeTo(Writer output)
    {
        // The count comes from fieldCount, which must agree with the number of tag, length and
        // elements groups that writeFields emits.
        output.writeInt(-1992974588);
        output.writeInt(fieldCount());
        writeFields(output);
    }

    @Override
    public void writeFields(Writer output)
    {
        // Superclass fields are written first; then each non-null array goes out as a short tag,
        // an int length and its elements through writeObject. A null array is skipped entirely
        // rather than written with length -1.
        super.writeFields(output);
        if (entries != null)
        {
            // Each tag here must equal its case label in readField, or the array would come back
            // through the superclass instead.
            output.writeShort((short)23791);
            output.writeInt(entries.length);
            for (int i = 0; i < entries.length; i++)
            {
                output.writeObject(entries[i]);
            }
        }
        if (headers != null)
        {
            output.writeShort((short)-16339);
            output.writeInt(headers.length);
            for (int i = 0; i < headers.length; i++)
            {
                output.writeObject(headers[i]);
            }
        }
        if (blocks != null)
        {
            output.writeShort((short)10318);
            output.writeInt(blocks.length);
            for (int i = 0; i < blocks.length; i++)
            {
                output.writeObject(blocks[i]);
            }
        }
        if (tags != null)
        {
            output.writeShort((short)-10683);
            output.writeInt(tags.length);
            for (int i = 0; i < tags.length; i++)
            {
                output.writeObject(tags[i]);
            }
        }
        if (extras != null)
        {
            output.writeShort((short)-9445);
            output.writeInt(extras.length);
            for (int i = 0; i < extras.length; i++)
            {
                output.writeObject(extras[i]);
            }
        }
    }

    @Override
    public int fieldCount()
    {
        // Applies the same null checks as writeFields; e.g. with a superclass count of 2 and only
        // entries and tags set, this returns 4.
        int count = super.fieldCount();
        if (entries != null)
        {
            count++;
        }
        if (headers != null)
        {
            count++;
        }
        if (blocks != null)
        {
            count++;
        }
        if (tags != null)
        {
            count++;
        }
        if (extras != null)
        {
            count++;
        }
        return count;
    }
}
