/*
 * A record that adds three int values to BaseMessage and serializes only the nonzero ones, each as
 * a short field id followed by the int. readField, writeFields and fieldCount all use the same
 * three ids, so fieldCount must count exactly the values writeFields writes. A value that is
 * absent from the stream keeps the zero that init set.
 */
package com.teltatra.message;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class ExtendedMessage extends BaseMessage {

    public int valueX;
    public int valueY;
    public int valueZ;
    
    public static ExtendedMessage create() {
        return new ExtendedMessage().initExtended();
    }

    @Override
    public void readField(Reader in, short fieldId) {
        switch (fieldId) {
            case 23171: {
                valueX = in.readInt();
            }
            break;
            case 21182: {
                valueY = in.readInt();
            }
            break;
            case -23603: {
                valueZ = in.readInt();
            }
            break;
            // Ids not matched here fall through to BaseMessage, which passes them on to Record.
            default: {
                super.readField(in, fieldId);
            }
            break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // type id, field count, then the fields
        out.writeInt(322087082);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        // Inherited fields go first, then each nonzero value. For example, with valueX 5, valueY 0
        // and valueZ 7, two id-int pairs are written, and fieldCount returns the inherited count
        // plus 2.
        super.writeFields(out);
        if (this.valueX != 0) {
            out.writeShort((short) 23171);
            out.writeInt(this.valueX);
        }
        if (this.valueY != 0) {
            out.writeShort((short) 21182);
            out.writeInt(this.valueY);
        }
        if (this.valueZ != 0) {
            out.writeShort((short) -23603);
            out.writeInt(this.valueZ);
        }
    }

    @Override
    public int fieldCount() {
        int size = super.fieldCount();
        if (this.valueX != 0) {
            size += 1;
        }
        if (this.valueY != 0) {
            size += 1;
        }
        if (this.valueZ != 0) {
            size += 1;
        }

        return size;
    }

    /**
     * Resets the three values to zero after the base init, so a reused instance writes no stale
     * fields.
     */
    public final ExtendedMessage initExtended() {
        super.initBase();
        this.valueX = 0;
        this.valueY = 0;
        this.valueZ = 0;
        return this;
    }
}
