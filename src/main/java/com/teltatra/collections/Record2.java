/*
 * A keyed record with a string, an int and two nested FloatArrayMessage records. writeTo emits the
 * ID, the present-field count and the fields. writeFields and fieldCount omit an empty text, a
 * zero count and null references, and readField restores fields by key, passing unknown keys to
 * Record. reset sets text to an empty string rather than null, so an omitted text reads back as
 * empty.
 */
package com.teltatra.collections;

import com.teltatra.a.l.pool.FloatArrayMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Record2 extends Record
{
    public static Record2 create()
    {
        return new Record2().reset();
    }

    public final Record2 reset()
    {
        self();
        this.text = "";
        this.count = 0;
        this.ref = null;
        this.target = null;
        return this;
    }

    @Override
    public void readField(Reader reader, short key)
    {
        switch (key)
        {
            case 12073:
                this.text = reader.readString();
                break;
            case 18373:
                // readObject returns a Record, so the cast throws ClassCastException if the stored
                // object is another record type.
                this.ref = (FloatArrayMessage)reader.readObject();
                break;
            case 24411:
                this.count = reader.readInt();
                break;
            case -15710:
                this.target = (FloatArrayMessage)reader.readObject();
                break;
            default:
                super.readField(reader, key);
                break;
        }
    }

    public static final int ID = -227380880;
    public static final short FIELD_text_id = 12073;
    public static final short FIELD_count_id = 24411;
    public static final short FIELD_ref_id = 18373;
    public static final short FIELD_target_id = -15710;

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(ID);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);
        if (!StringUtils.stringEqualsNullSafe(this.text, ""))
        {
            writer.writeShort(FIELD_text_id);
            writer.writeString(this.text);
        }
        if (this.count != 0)
        {
            writer.writeShort(FIELD_count_id);
            writer.writeInt(this.count);
        }
        if (this.ref != null)
        {
            writer.writeShort(FIELD_ref_id);
            // writeObject prefixes a presence flag and then writes the nested record's own ID,
            // field count and fields.
            writer.writeObject(this.ref);
        }
        if (this.target != null)
        {
            writer.writeShort(FIELD_target_id);
            writer.writeObject(this.target);
        }
    }

    @Override
    public int fieldCount()
    {
        // The local count shadows the field, so the field has to be read as this.count below.
        int count = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(this.text, ""))
        {
            count++;
        }
        if (this.count != 0)
        {
            count++;
        }
        if (this.ref != null)
        {
            count++;
        }
        if (this.target != null)
        {
            count++;
        }
        return count;
    }

    public String text;
    public int count;
    public FloatArrayMessage ref;
    public FloatArrayMessage target;
}
