/*
 * Serializable record holding a type, a text label and a priority. Like the other records, it
 * writes a leading int, then a count of non-default fields, then marker-tagged values. It reads
 * them back through readField onto a reset instance.
 */
package com.teltatra.scene;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Metadata extends Record {
    public int type;

    public String label;

    public int priority;


    public static Metadata create() {
        return new Metadata().reset();
    }

    public final Metadata reset() {
        self();
        this.type = 0;
        this.label = "";
        this.priority = 0;
        return this;
    }

    /** Deserializes a field. */
    @Override
    public void readField(Reader reader, short fieldMarker) {
        // The cases are in a different order from writeFields, which does no harm because each
        // stream entry is dispatched by its marker.
        switch(fieldMarker) {
            case -18483: label = reader.readString(); // 'label'
                break;
            case 12073: priority = reader.readInt(); // 'priority'
                break;
            case 26959: type = reader.readInt(); // 'type'
                break;
            default:
                super.readField(reader, fieldMarker);
                break;
        }
    }


    /** Serializes this record. */
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(568088515);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /** Serializes the fields of this record. */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (type != 0) {
            writer.writeShort((short) 26959);
            writer.writeInt(type); // 'type'
        }
        // The label is left out when it equals the empty default set in reset.
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            writer.writeShort((short) -18483);
            writer.writeString(label); // 'label'
        }
        if (priority != 0) {
            writer.writeShort((short) 12073);
            writer.writeInt(priority); // 'priority'
        }
    }


    @Override
    public int fieldCount() {
        // Must stay in step with writeFields, counting one for each field it writes.
        int fields = super.fieldCount();
        if (type != 0) {
            fields++;
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            fields++;
        }
        if (priority != 0) {
            fields++;
        }
        return fields;
    }
}
