/*
 * A serializable record that has no fields of its own. Reading passes every field id up to Record.
 * Writing emits this type's id, then the inherited field count, then the inherited fields.
 */
package com.teltatra.message;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class BaseMessage extends Record {

    public static BaseMessage create() {
        return new BaseMessage().initBase();
    }

    @Override
    public void readField(Reader in, short fieldId) {
        switch (fieldId) {
            default: {
                super.readField(in, fieldId);
            }
            break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // type id, field count, then the fields
        out.writeInt(369306087);
        // The count is written before the fields, so it must equal the number of entries
        // writeFields emits; here both simply defer to Record.
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
    }

    @Override
    public int fieldCount() {
        return super.fieldCount();
    }

    public final BaseMessage initBase() {
        super.self();
        return this;
    }
}
