/*
 * Serializable record for one keyframe: type, image name, layer number, position, scale, rotation,
 * alpha and velocity. writeTo emits a leading int, then the count of non-default fields, then
 * marker-tagged values. readField restores fields by marker onto a record prepared by reset. Only
 * values that differ from their reset defaults are written, so fieldCount and writeFields must
 * apply the same tests.
 */
package com.teltatra.scene;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Keyframe extends Record {
    public int type;

    public String imageName;

    public int layer;

    public float posX;

    public float posY;

    public float scaleX;

    public float scaleY;

    public float rotation;

    public float alpha;

    public float velocityX;

    public float velocityY;


    public static Keyframe create() {
        // Returns a record with every field at its default, ready for readField.
        return new Keyframe().reset();
    }

    public final Keyframe reset() {
        self();
        this.type = 0;
        // imageName defaults to the empty string rather than null, and writeFields compares
        // against that string.
        this.imageName = "";
        this.layer = 0;
        this.posX = 0f;
        this.posY = 0f;
        // The scales default to 0, so a stored scale of 0 is left out and restored as 0 by reset.
        this.scaleX = 0f;
        this.scaleY = 0f;
        this.rotation = 0f;
        this.alpha = 0f;
        this.velocityX = 0f;
        this.velocityY = 0f;
        return this;
    }

    /** Deserializes a field. */
    @Override
    public void readField(Reader reader, short fieldMarker) {
        // Each case reads the value type that the matching branch of writeFields wrote for the
        // same marker. Unknown markers fall through to Record.readField.
        switch(fieldMarker) {
            case 26959: type = reader.readInt(); // 'type'
                break;
            case -11013: imageName = reader.readString(); // 'imageName'
                break;
            case 12199: layer = reader.readInt(); // 'layer'
                break;
            case -32263: posX = reader.readFloat(); // 'posX'
                break;
            case -14744: posY = reader.readFloat(); // 'posY'
                break;
            case -24493: scaleX = reader.readFloat(); // 'scaleX'
                break;
            case -6206: scaleY = reader.readFloat(); // 'scaleY'
                break;
            case -21683: rotation = reader.readFloat(); // 'rotation'
                break;
            case 26694: alpha = reader.readFloat(); // 'alpha'
                break;
            case 12247: velocityX = reader.readFloat(); // 'velocityX'
                break;
            case 19794: velocityY = reader.readFloat(); // 'velocityY'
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
        writer.writeInt(1974203709);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /** Serializes the fields of this record. */
    @Override
    public void writeFields(Writer writer) {
        // Superclass fields are written first; this class's fields follow in declaration order.
        super.writeFields(writer);
        if (type != 0) {
            writer.writeShort((short) 26959);
            writer.writeInt(type); // 'type'
        }
        // The name is left out when it equals the empty default, using StringUtils' null-safe
        // comparison.
        if (!StringUtils.stringEqualsNullSafe(imageName, "")) {
            writer.writeShort((short) -11013);
            writer.writeString(imageName); // 'imageName'
        }
        if (layer != 0) {
            writer.writeShort((short) 12199);
            writer.writeInt(layer); // 'layer'
        }
        // Float fields are tested with != 0f, so both 0.0 and -0.0 count as default and are not
        // written.
        if (posX != 0f) {
            writer.writeShort((short) -32263);
            writer.writeFloat(posX); // 'posX'
        }
        if (posY != 0f) {
            writer.writeShort((short) -14744);
            writer.writeFloat(posY); // 'posY'
        }
        if (scaleX != 0f) {
            writer.writeShort((short) -24493);
            writer.writeFloat(scaleX); // 'scaleX'
        }
        if (scaleY != 0f) {
            writer.writeShort((short) -6206);
            writer.writeFloat(scaleY); // 'scaleY'
        }
        if (rotation != 0f) {
            writer.writeShort((short) -21683);
            writer.writeFloat(rotation); // 'rotation'
        }
        if (alpha != 0f) {
            writer.writeShort((short) 26694);
            writer.writeFloat(alpha); // 'alpha'
        }
        if (velocityX != 0f) {
            writer.writeShort((short) 12247);
            writer.writeFloat(velocityX); // 'velocityX'
        }
        if (velocityY != 0f) {
            writer.writeShort((short) 19794);
            writer.writeFloat(velocityY); // 'velocityY'
        }
    }


    @Override
    public int fieldCount() {
        // Counts the superclass fields plus one for each field writeFields emits.
        int fields = super.fieldCount();
        if (type != 0) {
            fields++;
        }
        if (!StringUtils.stringEqualsNullSafe(imageName, "")) {
            fields++;
        }
        if (layer != 0) {
            fields++;
        }
        if (posX != 0f) {
            fields++;
        }
        if (posY != 0f) {
            fields++;
        }
        if (scaleX != 0f) {
            fields++;
        }
        if (scaleY != 0f) {
            fields++;
        }
        if (rotation != 0f) {
            fields++;
        }
        if (alpha != 0f) {
            fields++;
        }
        if (velocityX != 0f) {
            fields++;
        }
        if (velocityY != 0f) {
            fields++;
        }
        return fields;
    }
}
