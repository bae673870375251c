/*
 * Serializable record for a scene layer: type, width and height, plus arrays of Tile and Keyframe
 * records written as nested objects. Each array is stored as a length followed by its elements
 * through writeObject. readField rebuilds the array element by element, casting each object read
 * to the expected record type. As in the other records, only non-default fields are written, and
 * fieldCount counts them with the same tests.
 */
package com.teltatra.scene;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class Layer extends Record {
    public int type;

    public int width;

    public int height;

    public Tile[] tiles;

    public Keyframe[] keyframes;


    public static Layer create() {
        return new Layer().reset();
    }

    public final Layer reset() {
        self();
        this.type = 0;
        this.width = 0;
        this.height = 0;
        this.tiles = null;
        this.keyframes = null;
        return this;
    }

    /** Deserializes a field. */
    @Override
    public void readField(Reader reader, short fieldMarker) {
        // Unknown markers go to Record.readField.
        switch(fieldMarker) {
            case 26959: type = reader.readInt(); // 'type'
                break;
            case -1827: width = reader.readInt(); // 'width'
                break;
            case 14729: height = reader.readInt(); // 'height'
                break;
            case 27260:
                int tilesLength = reader.readInt();
                // A length of -1 stands for a null array. writeFields never emits it, since it
                // skips null arrays, but readField still accepts it.
                if (tilesLength == -1) {
                    tiles = null;
                } else {
                    tiles = new Tile[tilesLength];
                    for (int i = 0 ; i < tilesLength ; i++) {
                        // Each element is read as a whole object. An object of another type fails
                        // the cast with a ClassCastException.
                        tiles[i] = (Tile) reader.readObject();
                    }
                }
                break;  // 'tiles'
            case -30520:
                int keyframesLength = reader.readInt();
                if (keyframesLength == -1) {
                    keyframes = null;
                } else {
                    keyframes = new Keyframe[keyframesLength];
                    for (int i = 0 ; i < keyframesLength ; i++) {
                        keyframes[i] = (Keyframe) reader.readObject();
                    }
                }
                break;  // 'keyframes'
            default:
                super.readField(reader, fieldMarker);
                break;
        }
    }


    /** Serializes this record. */
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(-201258187);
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
        if (width != 0) {
            writer.writeShort((short) -1827);
            writer.writeInt(width); // 'width'
        }
        if (height != 0) {
            writer.writeShort((short) 14729);
            writer.writeInt(height); // 'height'
        }
        if (tiles != null) {
            writer.writeShort((short) 27260);
            // The length prefix lets readField size the array before reading its elements. An
            // empty array writes length 0 and reads back as an empty array, not null.
            writer.writeInt(tiles.length);
            for (int i = 0 ; i < tiles.length ; i++) {
                writer.writeObject(tiles[i]);
            }
        }
        if (keyframes != null) {
            writer.writeShort((short) -30520);
            writer.writeInt(keyframes.length);
            for (int i = 0 ; i < keyframes.length ; i++) {
                writer.writeObject(keyframes[i]);
            }
        }
    }


    @Override
    public int fieldCount() {
        // Each array counts as one field, whatever its length.
        int fields = super.fieldCount();
        if (type != 0) {
            fields++;
        }
        if (width != 0) {
            fields++;
        }
        if (height != 0) {
            fields++;
        }
        if (tiles != null) {
            fields++;
        }
        if (keyframes != null) {
            fields++;
        }
        return fields;
    }
}
