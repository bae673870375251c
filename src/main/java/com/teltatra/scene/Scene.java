/*
 * Top-level serializable record for a scene: an optional Metadata record and an array of Layer
 * records, each written as a nested object. Reading fills the fields by marker and rebuilds the
 * layers array from a length prefix, where -1 means null. Writing skips null fields, and
 * fieldCount counts only the ones written.
 */
package com.teltatra.scene;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class Scene extends Record {
    public Metadata metadata;

    public Layer[] layers;


    public static Scene create() {
        return new Scene().reset();
    }

    public final Scene reset() {
        self();
        this.metadata = null;
        this.layers = null;
        return this;
    }

    /** Deserializes a field. */
    @Override
    public void readField(Reader reader, short fieldMarker) {
        switch(fieldMarker) {
            // The object read is cast to Metadata, so a stream holding another type here throws
            // ClassCastException.
            case 26959: metadata = (Metadata) reader.readObject(); // 'metadata'
                break;
            case -146:
                int layersLength = reader.readInt();
                // -1 is accepted as null, even though writeFields leaves a null array out instead
                // of writing that length.
                if (layersLength == -1) {
                    layers = null;
                } else {
                    layers = new Layer[layersLength];
                    for (int i = 0 ; i < layersLength ; i++) {
                        layers[i] = (Layer) reader.readObject();
                    }
                }
                break;  // 'layers'
            default:
                super.readField(reader, fieldMarker);
                break;
        }
    }


    /** Serializes this record. */
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(1376687053);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /** Serializes the fields of this record. */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (metadata != null) {
            writer.writeShort((short) 26959);
            writer.writeObject(metadata); // 'metadata'
        }
        if (layers != null) {
            writer.writeShort((short) -146);
            // The length goes first, then each layer. An empty array writes length 0 and reads
            // back as an empty array.
            writer.writeInt(layers.length);
            for (int i = 0 ; i < layers.length ; i++) {
                writer.writeObject(layers[i]);
            }
        }
    }


    @Override
    public int fieldCount() {
        int fields = super.fieldCount();
        // metadata and layers each count as one field, however many layers there are.
        if (metadata != null) {
            fields++;
        }
        if (layers != null) {
            fields++;
        }
        return fields;
    }
}
