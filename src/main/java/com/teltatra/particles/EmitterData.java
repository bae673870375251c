/*
 * Holds the serialized settings of an emitter: sprite ids, spawn timing, and per-control-point
 * start, range, parent, alpha, size and scale arrays, which Emitter.copyFrom adopts. writeTo
 * writes a leading int, then the number of non-default fields, then each such field as a short
 * marker followed by its value. readField maps each marker back to its field. A field at its reset
 * default is not written, so reading sets only the fields present and relies on reset for the
 * rest. Markers must match between readField and writeFields, and fieldCount must use the same
 * tests as writeFields.
 */
package com.teltatra.particles;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;

public class EmitterData extends Record {
    public float[] rangeX;

    public float[] rangeY;

    public int[] sprites;

    public float[] startX;

    public float[] startY;

    public float spawnRate;

    public int count;

    public float lifetime;

    public float[] scales;

    public float[] alphas;

    public int blendMode;

    public float[] sizes;

    public int[] parents;


    public static EmitterData create() {
        // Returns a new record with every field at its default, which is the state readField
        // starts from.
        return new EmitterData().reset();
    }

    public final EmitterData reset() {
        self();
        this.sprites = null;
        this.spawnRate = 0f;
        this.count = 0;
        this.lifetime = 0f;
        this.startX = null;
        this.startY = null;
        this.rangeX = null;
        this.rangeY = null;
        this.scales = null;
        this.alphas = null;
        this.sizes = null;
        this.parents = null;
        // blendMode defaults to -1, so a blendMode of 0 is still written. Every other field
        // defaults to 0 or null.
        this.blendMode = -1;
        return this;
    }

    /** Deserializes a field. */
    @Override
    public void readField(Reader reader, short fieldMarker) {
        // Stream order does not matter, because each entry is dispatched by its marker. Markers
        // this class does not know go to Record.readField.
        switch(fieldMarker) {
            case 5054:
                sprites = reader.readIntArray();
                break;  // 'sprites'
            case -3632: spawnRate = reader.readFloat(); // 'spawnRate'
                break;
            case -15941: count = reader.readInt(); // 'count'
                break;
            case -13874: lifetime = reader.readFloat(); // 'lifetime'
                break;
            case -26017:
                startX = reader.readFloatArray();
                break;  // 'startX'
            case -8754:
                startY = reader.readFloatArray();
                break;  // 'startY'
            case -14027:
                rangeX = reader.readFloatArray();
                break;  // 'rangeX'
            case 4162:
                rangeY = reader.readFloatArray();
                break;  // 'rangeY'
            case -5750:
                scales = reader.readFloatArray();
                break;  // 'scales'
            case -20083:
                alphas = reader.readFloatArray();
                break;  // 'alphas'
            case -13886:
                sizes = reader.readFloatArray();
                break;  // 'sizes'
            case 22914:
                parents = reader.readIntArray();
                break;  // 'parents'
            case 3940: blendMode = reader.readInt(); // 'blendMode'
                break;
            default:
                super.readField(reader, fieldMarker);
                break;
        }
    }


    /** Serializes this record. */
    @Override
    public void writeTo(Writer writer) {
        // fieldCount uses the same tests as writeFields, so the count written here matches the
        // entries that follow.
        writer.writeInt(-1413672398);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /** Serializes the fields of this record. */
    @Override
    public void writeFields(Writer writer) {
        // Superclass fields are written first, followed by this class's fields in a fixed order.
        super.writeFields(writer);
        if (sprites != null) {
            writer.writeShort((short) 5054);
            // Array contents are written as given. Emitter.emit later reads the per-node arrays at
            // indices 0 to 3 and sprites at a random index.
            writer.writeIntArray(sprites);
        }
        // Zero numbers are treated as absent, so a spawnRate, count or lifetime of 0 is not stored
        // and reads back as 0 from reset.
        if (spawnRate != 0f) {
            writer.writeShort((short) -3632);
            writer.writeFloat(spawnRate); // 'spawnRate'
        }
        if (count != 0) {
            writer.writeShort((short) -15941);
            writer.writeInt(count); // 'count'
        }
        if (lifetime != 0f) {
            writer.writeShort((short) -13874);
            writer.writeFloat(lifetime); // 'lifetime'
        }
        if (startX != null) {
            writer.writeShort((short) -26017);
            writer.writeFloatArray(startX);
        }
        if (startY != null) {
            writer.writeShort((short) -8754);
            writer.writeFloatArray(startY);
        }
        if (rangeX != null) {
            writer.writeShort((short) -14027);
            writer.writeFloatArray(rangeX);
        }
        if (rangeY != null) {
            writer.writeShort((short) 4162);
            writer.writeFloatArray(rangeY);
        }
        if (scales != null) {
            writer.writeShort((short) -5750);
            writer.writeFloatArray(scales);
        }
        if (alphas != null) {
            writer.writeShort((short) -20083);
            writer.writeFloatArray(alphas);
        }
        if (sizes != null) {
            writer.writeShort((short) -13886);
            writer.writeFloatArray(sizes);
        }
        if (parents != null) {
            writer.writeShort((short) 22914);
            writer.writeIntArray(parents);
        }
        if (blendMode != -1) {
            writer.writeShort((short) 3940);
            writer.writeInt(blendMode); // 'blendMode'
        }
    }


    @Override
    public int fieldCount() {
        // Starts from the superclass count and adds one for each field writeFields would emit,
        // under identical conditions. Changing a default means changing both methods.
        int fields = super.fieldCount();
        if (sprites != null) {
            fields++;
        }
        if (spawnRate != 0f) {
            fields++;
        }
        if (count != 0) {
            fields++;
        }
        if (lifetime != 0f) {
            fields++;
        }
        if (startX != null) {
            fields++;
        }
        if (startY != null) {
            fields++;
        }
        if (rangeX != null) {
            fields++;
        }
        if (rangeY != null) {
            fields++;
        }
        if (scales != null) {
            fields++;
        }
        if (alphas != null) {
            fields++;
        }
        if (sizes != null) {
            fields++;
        }
        if (parents != null) {
            fields++;
        }
        if (blendMode != -1) {
            fields++;
        }
        return fields;
    }
}
