/*
 * Serializes four optional arrays as a keyed record. writeTo emits the type ID, the count of
 * present fields and then writeFields, which writes each non-null array as a short key followed by
 * its data. readField fills the matching field when a reader meets that key and passes keys it
 * does not know to the parent Record. reset clears every array to null, so keys that were never
 * written stay null after a read.
 */
package com.teltatra.collections;

public class ArrayMessage extends Record
{
    public static ArrayMessage create()
    {
        return new ArrayMessage().reset();
    }

    public final ArrayMessage reset()
    {
        self();
        this.indices = null;
        this.names = null;
        this.offsets = null;
        this.tags = null;
        return this;
    }

    @Override
    public void readField(Reader reader, short key)
    {
        // Each case label must equal the matching FIELD_ constant used by writeFields, or that
        // field falls through to the parent instead.
        switch (key)
        {
            case 21913:
                this.indices = reader.readVarIntArray();
                break;
            case -26451:
                this.names = reader.readStringArray();
                break;
            case 32714:
                this.offsets = reader.readVarIntArray();
                break;
            case -11239:
                this.tags = reader.readIntArray();
                break;
            default:
                super.readField(reader, key);
                break;
        }
    }

    public static final int ID = -1633178384;
    public static final short FIELD_indices_id = 21913;
    public static final short FIELD_names_id = -26451;
    public static final short FIELD_offsets_id = 32714;
    public static final short FIELD_tags_id = -11239;

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(ID);
        // fieldCount checks the same null conditions as writeFields, so the count equals the
        // number of keyed entries that follow.
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        int i;
        super.writeFields(writer);
        if (this.indices != null)
        {
            writer.writeShort(FIELD_indices_id);
            // Written as a plain int length followed by variable-length ints, the layout
            // Reader.readVarIntArray expects; a null array is skipped entirely rather than written
            // with the -1 marker.
            writer.writeInt(this.indices.length);
            for (i = 0; i < this.indices.length; i++)
            {
                writer.writeVarInt(this.indices[i]);
            }
        }
        if (this.names != null)
        {
            writer.writeShort(FIELD_names_id);
            writer.writeStringArray(this.names);
        }
        if (this.offsets != null)
        {
            writer.writeShort(FIELD_offsets_id);
            writer.writeInt(this.offsets.length);
            for (i = 0; i < this.offsets.length; i++)
            {
                writer.writeVarInt(this.offsets[i]);
            }
        }
        if (this.tags != null)
        {
            writer.writeShort(FIELD_tags_id);
            writer.writeIntArray(this.tags);
        }
    }

    @Override
    public int fieldCount()
    {
        int count = super.fieldCount();
        if (this.indices != null)
        {
            count++;
        }
        if (this.names != null)
        {
            count++;
        }
        if (this.offsets != null)
        {
            count++;
        }
        if (this.tags != null)
        {
            count++;
        }
        return count;
    }

    public int[] indices;
    public String[] names;
    public int[] offsets;
    public int[] tags;
}
