/*
 * Serializable record for a tile, with six int fields: type, texture id, frame start and end, z
 * index and flags. writeTo emits a leading int, then the number of non-zero fields, then each such
 * field as a short marker and an int. readField sets fields by marker onto a reset instance. Every
 * field defaults to 0, so a zero value is never stored and reads back as 0.
 */
package com.teltatra.scene;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class Tile extends Record {
    public int type;

    public int textureId;

    public int frameStart;

    public int frameEnd;

    public int zIndex;

    public int flags;


    public static Tile create() {
        return new Tile().reset();
    }

    public final Tile reset() {
        // The field order here and in readField differs from the declarations; only the markers
        // link stream entries to fields.
        self();
        this.type = 0;
        this.frameStart = 0;
        this.frameEnd = 0;
        this.textureId = 0;
        this.zIndex = 0;
        this.flags = 0;
        return this;
    }

    /** Deserializes a field. */
    @Override
    public void readField(Reader reader, short fieldMarker) {
        // Unknown markers are passed to Record.readField.
        switch(fieldMarker) {
            case 26959: type = reader.readInt(); // 'type'
                break;
            case 7096: frameStart = reader.readInt(); // 'frameStart'
                break;
            case 24468: frameEnd = reader.readInt(); // 'frameEnd'
                break;
            case -20883: textureId = reader.readInt(); // 'textureId'
                break;
            case 24411: zIndex = reader.readInt(); // 'zIndex'
                break;
            case -30623: flags = reader.readInt(); // 'flags'
                break;
            default:
                super.readField(reader, fieldMarker);
                break;
        }
    }


    /** Serializes this record. */
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(677273965);
        // The count comes from fieldCount, which applies the same non-zero tests as writeFields.
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /** Serializes the fields of this record. */
    @Override
    public void writeFields(Writer writer) {
        // Superclass fields are written before this class's fields.
        super.writeFields(writer);
        if (type != 0) {
            writer.writeShort((short) 26959);
            writer.writeInt(type); // 'type'
        }
        if (frameStart != 0) {
            writer.writeShort((short) 7096);
            writer.writeInt(frameStart); // 'frameStart'
        }
        if (frameEnd != 0) {
            writer.writeShort((short) 24468);
            writer.writeInt(frameEnd); // 'frameEnd'
        }
        if (textureId != 0) {
            writer.writeShort((short) -20883);
            writer.writeInt(textureId); // 'textureId'
        }
        if (zIndex != 0) {
            writer.writeShort((short) 24411);
            writer.writeInt(zIndex); // 'zIndex'
        }
        if (flags != 0) {
            writer.writeShort((short) -30623);
            writer.writeInt(flags); // 'flags'
        }
    }


    @Override
    public int fieldCount() {
        // Adds one for each non-zero field to the superclass count. Keep these tests identical to
        // the ones in writeFields.
        int fields = super.fieldCount();
        if (type != 0) {
            fields++;
        }
        if (frameStart != 0) {
            fields++;
        }
        if (frameEnd != 0) {
            fields++;
        }
        if (textureId != 0) {
            fields++;
        }
        if (zIndex != 0) {
            fields++;
        }
        if (flags != 0) {
            fields++;
        }
        return fields;
    }
}
