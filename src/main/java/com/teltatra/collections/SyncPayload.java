/*
 * A record holding three optional arrays, each written only when non-null. names goes through the
 * string-array calls, while subRecords and attachments are written as an int length followed by
 * one object per element. A null array is absent from the stream, but an empty one is written with
 * length 0 and reads back empty, not null. fieldCount uses the same non-null tests as writeFields,
 * so the count matches the fields that follow.
 */
package com.teltatra.collections;

import java.util.ArrayList;

public class SyncPayload extends Record
{
    public FloatIntRecord subRecords[];
    public String names[];
    public Attachment attachments[];

    public static SyncPayload create()
    {
        final SyncPayload self = new SyncPayload();
        return self.reset();
    }

    public final SyncPayload reset()
    {
        self();
        // Null, rather than empty, is what makes writeFields leave a field out.
        subRecords = null;
        names = null;
        attachments = null;
        return this;
    }

    @Override
    public void readField(final Reader r, final short key)
    {
        switch (key)
        {
            case -29200:
                names = r.readStringArray();
                break;
            case -10308:
                final int subRecordCount = r.readInt();
                // a count of -1 stands for a null array
                if (subRecordCount == -1)
                    subRecords = null;
                else
                {
                    // Any other negative count is rejected with IllegalArgumentException before
                    // any element is read.
                    checkCount(subRecordCount);
                    final ArrayList<FloatIntRecord> readSubRecords = new ArrayList<FloatIntRecord>();

                    for (int i = 0; i < subRecordCount; i++)
                        readSubRecords.add((FloatIntRecord) r.readObject());

                    subRecords = readSubRecords.toArray(new FloatIntRecord[readSubRecords.size()]);
                }
                break;
            case 22196:
                final int attachmentCount = r.readInt();
                // Same -1 and negative-count handling as the sub-record field above.
                if (attachmentCount == -1)
                    attachments = null;
                else
                {
                    checkCount(attachmentCount);
                    final ArrayList<Attachment> readAttachments = new ArrayList<Attachment>();

                    for (int i = 0; i < attachmentCount; i++)
                        readAttachments.add((Attachment) r.readObject());

                    attachments = readAttachments.toArray(new Attachment[readAttachments.size()]);
                }
                break;
            default:
                super.readField(r, key);
        }
    }

    /**
     * Guards the element count for both array fields; callers handle -1 before calling this.
     */
    private static void checkCount(final int count)
    {
        if (count < 0)
            throw new IllegalArgumentException("Invalid element count: " + count);
    }

    @Override
    public void writeTo(final Writer w)
    {
        w.writeInt(1210222525); // type id
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(final Writer w)
    {
        super.writeFields(w);
        if (subRecords != null)
        {
            w.writeShort((short) -10308);
            // For example, two sub-records write the key, the int 2, then two objects; the reader
            // reads 2 and loops twice.
            w.writeInt(subRecords.length);

            for (int i = 0; i < subRecords.length; i++)
                w.writeObject(subRecords[i]);
        }
        if (names != null)
        {
            w.writeShort((short) -29200);
            w.writeStringArray(names);
        }
        if (attachments != null)
        {
            w.writeShort((short) 22196);
            w.writeInt(attachments.length);

            for (int i = 0; i < attachments.length; i++)
                w.writeObject(attachments[i]);
        }
    }

    @Override
    public int fieldCount()
    {
        int size = super.fieldCount();
        if (subRecords != null)
            size++;
        if (names != null)
            size++;
        if (attachments != null)
            size++;
        return size;
    }

}
