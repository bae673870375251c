/*
 * Record with five optional fields that serializes itself as tagged fields: writeFields emits each
 * non-null field as a short tag followed by its data, fieldCount counts those same fields, and
 * readField restores one field per tag while passing unknown tags to Record. create and reset
 * start every field at null, so a fresh record writes only the base fields.
 */
package com.teltatra.collections;

public class PackedRecord extends Record {
    /**
     * Written as an int length followed by one var-int per element; null means the field is left
     * out.
     */
    public int[] intValues;
    public ServerInfo[] tags;
    public UnitState[] rows;
    public ArrayMessage header;
    public FontInfo[] sections;

    public static PackedRecord create() {
        return new PackedRecord().reset();
    }

    /**
     * Nulls every field and returns this, so create can chain it and the record can be reused.
     */
    public final PackedRecord reset() {
        self();
        this.intValues = null;
        this.tags = null;
        this.rows = null;
        this.header = null;
        this.sections = null;
        return this;
    }

    @Override
    public void readField(Reader reader, short id) {
        // Tags are matched one at a time, so fields may arrive in any order; each call reads
        // exactly one field's payload.
        switch (id) {
            case 30013: {
                var length = reader.readInt();
                // A length of -1 restores a null array and 0 gives an empty one; other negative
                // lengths make the allocation throw NegativeArraySizeException.
                if (length == -1) {
                    this.sections = null;
                } else {
                    this.sections = new FontInfo[length];
                    for (int n = 0; n < length; n = n + 1) {
                        // The cast throws ClassCastException if the stream holds another type at
                        // this position.
                        this.sections[n] = (FontInfo) reader.readObject();
                    }
                }
                break;
            }
            case -2892: {
                // The header is a single object, so no length precedes it.
                this.header = (ArrayMessage) reader.readObject();
                break;
            }
            case 20226: {
                var length = reader.readInt();
                if (length == -1) {
                    this.tags = null;
                } else {
                    this.tags = new ServerInfo[length];
                    for (int n = 0; n < length; n = n + 1) {
                        this.tags[n] = (ServerInfo) reader.readObject();
                    }
                }
                break;
            }
            case -13310: {
                // This field uses the reader's var-int array routine instead of the per-element
                // object loop used for the arrays.
                this.intValues = reader.readVarIntArray();
                break;
            }
            case -30799: {
                var length = reader.readInt();
                if (length == -1) {
                    this.rows = null;
                } else {
                    this.rows = new UnitState[length];
                    for (int n = 0; n < length; n = n + 1) {
                        this.rows[n] = (UnitState) reader.readObject();
                    }
                }
                break;
            }
            default: {
                // Unknown tags go to Record, so fields belonging to the base record are still
                // decoded.
                super.readField(reader, id);
                break;
            }
        }
    }

    @Override
    public void writeTo(Writer writer) {
        // type id of this record, then the number of fields that follow
        writer.writeInt(1671651229);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // Base fields come first, then this class's fields in a fixed order: intValues, sections,
        // rows, tags, header; this differs from readField's case order, which is harmless because
        // reading dispatches on the tag.
        super.writeFields(writer);
        // Null fields are skipped entirely, so a length of -1 is never written here.
        if (this.intValues != null) {
            writer.writeShort((short) -13310);
            // Example: intValues {5, 300} writes the tag, the int 2, then two var-ints.
            writer.writeInt(this.intValues.length);
            for (int n = 0; n < this.intValues.length; n = n + 1) {
                writer.writeVarInt(this.intValues[n]);
            }
        }
        if (this.sections != null) {
            writer.writeShort((short) 30013);
            writer.writeInt(this.sections.length);
            for (int n = 0; n < this.sections.length; n = n + 1) {
                writer.writeObject(this.sections[n]);
            }
        }
        if (this.rows != null) {
            writer.writeShort((short) -30799);
            writer.writeInt(this.rows.length);
            for (int n = 0; n < this.rows.length; n = n + 1) {
                writer.writeObject(this.rows[n]);
            }
        }
        if (this.tags != null) {
            writer.writeShort((short) 20226);
            writer.writeInt(this.tags.length);
            for (int n = 0; n < this.tags.length; n = n + 1) {
                writer.writeObject(this.tags[n]);
            }
        }
        if (this.header != null) {
            writer.writeShort((short) -2892);
            writer.writeObject(this.header);
        }
    }

    @Override
    public int fieldCount() {
        // Must count exactly the fields writeFields emits, because writeTo writes this count
        // before them; with only tags and header set, this returns the base count plus 2.
        int count = super.fieldCount();
        if (this.intValues != null) {
            count = count + 1;
        }
        if (this.sections != null) {
            count = count + 1;
        }
        if (this.rows != null) {
            count = count + 1;
        }
        if (this.tags != null) {
            count = count + 1;
        }
        if (this.header != null) {
            count = count + 1;
        }
        return count;
    }
}
