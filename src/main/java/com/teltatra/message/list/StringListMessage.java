/*
 * A record holding one optional string array under a single field id. The array is written, and
 * counted, only when it is not null, and readField stores whatever array the reader returns.
 */
package com.teltatra.message.list;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class StringListMessage extends Record {

    public String[] names;

    public static StringListMessage create() {
        return new StringListMessage().init();
    }

    @Override
    public void readField(Reader in, short fieldId) {
        switch (fieldId) {
            case -3594: 
            {
                names = in.readStringArray();
            } 
            break;
            default: {
                super.readField(in, fieldId);
            }
            break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        // type id, field count, then the fields
        out.writeInt(-1545813979);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // An empty array is not null, so it is still written and counted; only null is left out.
        if (this.names != null) {
            out.writeShort((short) -3594);
            out.writeStringArray(this.names);
        }
    }

    @Override
    public int fieldCount() {
        int fields = super.fieldCount();
        if (this.names != null) {
            fields += 1;
        }
        return fields;
    }

    public final StringListMessage init() {
        super.self();
        
        // Starts as null, so a fresh message writes no fields beyond those inherited from Record.
        this.names = null;
        
        return this;
    }
}
