/*
 * Record type with no fields of its own. writeTo emits only its type id, the superclass field
 * count and the superclass fields, and readField passes every tag to Record.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class EmptyMessage extends Record {
    public static final int TYPE_ID = 585147012;

    public static EmptyMessage create() {
        return new EmptyMessage().reset();
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        super.readField(buffer, fieldId);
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
    }

    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        return result;
    }

    // Methods

    public final EmptyMessage reset() {
        // Only calls self(), because there are no fields to clear.
        self();
        return this;
    }
}
