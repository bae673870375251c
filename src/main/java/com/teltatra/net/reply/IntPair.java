/*
 * Record carrying two ints. Each int is written as a short tag plus its value only when it is
 * non-zero. of and set assign both fields at once, and reset zeroes them.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class IntPair extends Record {
    public static final int TYPE_ID = 761535681;
    public int first;
    public int second;

    public static IntPair create() {
        return new IntPair().reset();
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        // Any tag not listed here is passed to Record.readField.
        switch (fieldId) {
            case first_id:
                first = buffer.readInt();
                break;
            case second_id:
                second = buffer.readInt();
                break;
            default:
                super.readField(buffer, fieldId);
        }
    }

    @Override
    public void writeTo(Writer buffer) {
        buffer.writeInt(TYPE_ID);
        buffer.writeInt(fieldCount());
        writeFields(buffer);
    }

    @Override
    public void writeFields(Writer buffer) {
        super.writeFields(buffer);
        // Zero is the reset default, so it is omitted. For example, of(0, 5) writes the super
        // count plus 1 and only the second tag, and a reader starting from reset() gets first back
        // as 0.
        if (first != 0) {
            buffer.writeShort(first_id);
            buffer.writeInt(first);
        }
        if (second != 0) {
            buffer.writeShort(second_id);
            buffer.writeInt(second);
        }
    }

    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        // Must use the same non-zero tests as writeFields, so that the count written by writeTo
        // matches the tags that follow.
        if (first != 0) {
            result++;
        }
        if (second != 0) {
            result++;
        }
        return result;
    }

    // Methods

    public final IntPair reset() {
        self();
        first = 0;
        second = 0;
        return this;
    }

    // Serialization

    private static final short first_id = 18630;
    private static final short second_id = 24623;

    public static IntPair of(int first, int second) {
        return new IntPair().set(first, second);
    }

    /**
     * Unlike reset, assigns the given values directly, zeros included.
     */
    public final IntPair set(int first, int second) {
        self();
        this.first = first;
        this.second = second;
        return this;
    }
}
