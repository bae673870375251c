/*
 * A record describing one listed item with a name, count, type, weight, three labels and a nested
 * BaseMessage. Each field has its own short id. writeFields emits only the fields that differ from
 * their defaults (empty string, zero or null), and fieldCount counts under the same conditions, so
 * those two methods must change together, along with the matching case in readField. A field
 * missing from the stream keeps the value init gave it.
 */
package com.teltatra.message.list;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.message.BaseMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class DetailMessage extends Record {

    public String name;
    public int count;
    public int type;
    public float weight;
    public String labelA;
    public String labelB;
    public String labelC;
    public BaseMessage baseMessage;

    public static DetailMessage create() {
        return new DetailMessage().init();
    }

    @Override
    public void readField(Reader in, short fieldId) {
        switch (fieldId) {
            case -24530: {
                name = in.readString();
            }
            break;
            case -5227: {
                count = in.readInt();
            }
            break;
            case -30867: {
                type = in.readInt();
            }
            break;
            case 27437: {
                weight = in.readFloat();
            }
            break;
            case -31900: {
                labelA = in.readString();
            }
            break;
            case 236: {
                labelB = in.readString();
            }
            break;
            case -15066: {
                labelC = in.readString();
            }
            break;
            case -26958: {
                // The cast throws ClassCastException if the stream holds a record of another type
                // here; a subclass such as ExtendedMessage passes.
                baseMessage = (BaseMessage) in.readObject();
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
        out.writeInt(1420349581);
        out.writeInt(this.fieldCount());
        this.writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // A string equal to the empty default is left out, so an empty name costs nothing on the
        // wire and reads back as empty from a freshly initialised message.
        if (!StringUtils.stringEqualsNullSafe(this.name, "")) {
            out.writeShort((short) -24530);
            out.writeString(this.name);
        }
        if (this.count != 0) {
            out.writeShort((short) -5227);
            out.writeInt(this.count);
        }
        if (this.type != 0) {
            out.writeShort((short) -30867);
            out.writeInt(this.type);
        }
        // The weight is compared exactly with 0.0f, so any nonzero weight, however small, is
        // written, while -0.0f equals 0.0f and is skipped.
        if (this.weight != 0.0f) {
            out.writeShort((short) 27437);
            out.writeFloat(this.weight);
        }
        if (!StringUtils.stringEqualsNullSafe(this.labelA, "")) {
            out.writeShort((short) -31900);
            out.writeString(this.labelA);
        }
        if (!StringUtils.stringEqualsNullSafe(this.labelB, "")) {
            out.writeShort((short) 236);
            out.writeString(this.labelB);
        }
        if (!StringUtils.stringEqualsNullSafe(this.labelC, "")) {
            out.writeShort((short) -15066);
            out.writeString(this.labelC);
        }
        if (this.baseMessage != null) {
            out.writeShort((short) -26958);
            // The nested record is written as an object, and readField reads it back through
            // readObject.
            out.writeObject(this.baseMessage);
        }
    }

    @Override
    public int fieldCount() {
        // For example, name "a" and count 3 with everything else at its default gives the
        // inherited count plus 2, matching the two pairs that writeFields emits.
        int fields = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(this.name, "")) {
            fields += 1;
        }
        if (this.count != 0) {
            fields += 1;
        }
        if (this.type != 0) {
            fields += 1;
        }
        if (this.weight != 0.0f) {
            fields += 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.labelA, "")) {
            fields += 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.labelB, "")) {
            fields += 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.labelC, "")) {
            fields += 1;
        }
        if (this.baseMessage != null) {
            fields += 1;
        }
        return fields;
    }

    public final DetailMessage init() {
        super.self();
        
        // Strings start empty rather than null, so the emptiness checks in writeFields and
        // fieldCount treat an untouched field as absent.
        this.name = "";
        this.count = 0;
        this.type = 0;
        this.weight = 0.0f;
        this.labelA = "";
        this.labelB = "";
        this.labelC = "";
        this.baseMessage = null;
        
        return this;
    }
}
