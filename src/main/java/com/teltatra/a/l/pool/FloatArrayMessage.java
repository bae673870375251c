/*
 * Record that carries one optional float array under field id 20892, on top of any fields that
 * Record itself handles. Writing emits a fixed int header, then the field count, then each present
 * field as its id followed by its payload. Reading dispatches one field id at a time through
 * readField. fieldCount and writeFields must agree, because a reader relies on the count to know
 * how many fields follow.
 */
package com.teltatra.a.l.pool;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class FloatArrayMessage extends Record {
    public float[] values;

    public static FloatArrayMessage obtain() {
        return new FloatArrayMessage().reset();
    }

    @Override
    public void readField(Reader r, short field) {
        switch(field) {
            case 20892: {
                values = r.readFloatArray();
                break;
            }
            default: {
                super.readField(r, field);
            }
        }
    }

    @Override
    public void writeTo(Writer w) {
        w.writeInt(-996919601);
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        super.writeFields(w);
        if(values != null) {
            w.writeShort((short)20892);
            w.writeFloatArray(values);
        }
    }

    /**
     * The array counts only when it is non-null, which matches the null check in writeFields.
     */
    @Override
    public int fieldCount() {
        int r = super.fieldCount();
        
        if(values != null) {
          r += 1;
        }
        
        return r;
    }

    /**
     * Clearing values means a fresh instance neither counts nor writes the array; obtain calls
     * this on every new instance.
     */
    public final FloatArrayMessage reset() {
        self();
        values = null;
        return this;
    }
}
