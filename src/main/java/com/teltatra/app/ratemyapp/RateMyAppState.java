/*
 * Serializable record of the rating prompt's enabled flag and launch count. It is written as a
 * type tag, then a field count, then the tagged fields.
 */
package com.teltatra.app.ratemyapp;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class RateMyAppState extends Record {
    public static RateMyAppState create() {
        return new RateMyAppState().setDefaults();
    }
    
    @Override
    public void readField(Reader reader, short fieldId) {
        // Unknown field ids go to the base record, so its own fields still load.
        switch (fieldId) {
            case 7516:
                enabled = reader.readBoolean();
                break;
                
            case 10879:
                launches = reader.readInt();
                break;
                
            default:
                super.readField(reader, fieldId);
                break;
        }
    }
    
    @Override
    public int fieldCount() {
        int count = super.fieldCount();
        
        // Counts only the fields that differ from the defaults, matching what writeFields emits;
        // for example, enabled false and launches 3 add two to the base count.
        if (!enabled) ++count;
        if (launches != 0) ++count;
        
        return count;
    }
    
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        
        if (!enabled) { writer.writeShort((short)7516); writer.writeBoolean(enabled); }
        
        if (launches != 0) { writer.writeShort((short)10879); writer.writeInt(launches); }
    }
    
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(601983476);
        
        // This count must equal the number of fields written next, because readers rely on it.
        writer.writeInt(fieldCount());
        
        writeFields(writer);
    }
    
    public final RateMyAppState setDefaults() {
        self();
        
        enabled = true;
        launches = 0;
        
        return this;
    }
    
    public boolean enabled;
    
    public int launches;
}
