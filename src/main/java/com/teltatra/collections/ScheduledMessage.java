/*
 * A record of scheduling fields that writes only the fields holding non-default values, each as a
 * short key followed by its value. writeTo emits a type id, then the fieldCount result, then
 * writeFields. Those two methods test the same five conditions, so a field added to one must be
 * added to the other. readField matches by key, so wire order does not matter when reading.
 */
package com.teltatra.collections;

public class ScheduledMessage extends Record
{
    public StateHolder owner;
    public int priority;
    public int retryCount;
    public int sequence;
    public int startTime;
    public boolean ready;
    public boolean hidden;

    public static ScheduledMessage create()
    {
        final ScheduledMessage self = new ScheduledMessage();
        return self.reset();
    }

    /**
     * Resets the five serialised fields to their defaults; owner and ready keep their values.
     */
    public final ScheduledMessage reset()
    {
        self();
        hidden = false;
        startTime = 0;
        priority = 0;
        sequence = 0;
        retryCount = 0;
        return this;
    }

    @Override
    public void readField(final Reader r, final short key)
    {
        switch (key)
        {
            case -30953:
                hidden = r.readBoolean();
                break;
            case -11013:
                priority = r.readInt();
                break;
            case -9982:
                retryCount = r.readInt();
                break;
            case 22550:
                sequence = r.readInt();
                break;
            case 29417:
                // startTime alone uses the variable-length int form, both here and in writeFields.
                startTime = r.readVarInt();
                break;
            default:
                super.readField(r, key);
        }
    }

    @Override
    public void writeTo(final Writer w)
    {
        w.writeInt(-1742945509); // type id
        // This count must equal the pairs writeFields emits; for example, hidden true and priority
        // 3 with the rest zero gives 2.
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(final Writer w)
    {
        super.writeFields(w);
        if (hidden)
        {
            w.writeShort((short) -30953);
            w.writeBoolean(hidden);
        }
        if (startTime != 0)
        {
            w.writeShort((short) 29417);
            w.writeVarInt(startTime);
        }
        if (priority != 0)
        {
            w.writeShort((short) -11013);
            w.writeInt(priority);
        }
        if (sequence != 0)
        {
            w.writeShort((short) 22550);
            w.writeInt(sequence);
        }
        if (retryCount != 0)
        {
            w.writeShort((short) -9982);
            w.writeInt(retryCount);
        }
    }

    @Override
    public int fieldCount()
    {
        int size = super.fieldCount();
        if (hidden)
            size++;
        if (startTime != 0)
            size++;
        if (priority != 0)
            size++;
        if (sequence != 0)
            size++;
        if (retryCount != 0)
            size++;
        return size;
    }

}
