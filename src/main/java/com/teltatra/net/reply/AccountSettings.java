/*
 * Holds eleven settings values that travel as a keyed record: each field is tagged with a short
 * key, and a field goes on the wire only when it differs from its default set in reset(). writeTo
 * emits the type id, then fieldCount(), then writeFields(), so the count and the written fields
 * must stay in step. readField decodes one keyed value at a time and hands unknown keys to Record.
 * Keys that are absent are never read, so an instance being filled from a stream should start from
 * reset() to get those defaults back.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Record;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AccountSettings extends Record {

    public boolean enabled;
    public boolean visible;
    public float scaleX;
    public float scaleY;
    public boolean active;
    public String nameField;
    public String passField;
    public int primaryValue;
    public int secondaryValue;
    public int tertiaryValue;
    public String extraText;

    /**
     * Builds an instance that already holds every default, which is the state writeFields compares
     * against.
     */
    public static AccountSettings create() { return new AccountSettings().reset(); }

    /**
     * Calls self() before assigning. Each value here is mirrored by a comparison in writeFields
     * and in fieldCount, so changing a default means changing all three places.
     */
    public final AccountSettings reset() {
        self();
        enabled = true;
        visible = true;
        scaleX = 1.0f;
        scaleY = 1.0f;
        active = true;
        nameField = "Name";
        passField = "Pass";
        primaryValue = 0;
        secondaryValue = 0;
        tertiaryValue = 0;
        extraText = "";
        return this;
    }

    @Override
    public void readField(Reader reader, short key) {
        // Each case sets exactly one field, using the read call that matches the type writeFields
        // used for that key; a mismatched type would misread the stream. Keys are looked up, so
        // the case order need not follow the write order.
        switch(key) {
            case -6906:
                active = reader.readBoolean();
                break;
            case 22356:
                scaleX = reader.readFloat();
                break;
            case 1392:
                scaleY = reader.readFloat();
                break;
            case 8029:
                nameField = reader.readString();
                break;
            case -25233:
                passField = reader.readString();
                break;
            case -12300:
                enabled = reader.readBoolean();
                break;
            case -27132:
                visible = reader.readBoolean();
                break;
            case -32143:
                primaryValue = reader.readInt();
                break;
            case 24020:
                secondaryValue = reader.readInt();
                break;
            case -18928:
                tertiaryValue = reader.readInt();
                break;
            case -19751:
                extraText = reader.readString();
                break;
            default:
                // Keys not listed here belong to the parent record.
                super.readField(reader, key);
                break;
        }
    }

    @Override
    public void writeTo(Writer writer) {
        // The type id comes first and the field count second; the count tells the reader how many
        // key and value pairs follow.
        writer.writeInt(1754974937);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // Parent fields are written before this class's own.
        super.writeFields(writer);
        // only values that differ from the defaults set in reset() are written
        if (!enabled) {
            writer.writeShort((short) -12300);
            writer.writeBoolean(enabled);
        }
        if (!visible) {
            writer.writeShort((short) -27132);
            writer.writeBoolean(visible);
        }
        // The float comparison is exact, so 1.0001f is written; NaN is written too, because NaN !=
        // 1.0f holds.
        if (scaleX != 1.0f) {
            writer.writeShort((short) 22356);
            writer.writeFloat(scaleX);
        }
        if (scaleY != 1.0f) {
            writer.writeShort((short) 1392);
            writer.writeFloat(scaleY);
        }
        if (!active) {
            writer.writeShort((short) -6906);
            writer.writeBoolean(active);
        }
        if (!StringUtils.stringEqualsNullSafe(nameField, "Name")) {
            writer.writeShort((short) 8029);
            writer.writeString(nameField);
        }
        if (!StringUtils.stringEqualsNullSafe(passField, "Pass")) {
            writer.writeShort((short) -25233);
            writer.writeString(passField);
        }
        if (primaryValue != 0) {
            writer.writeShort((short) -32143);
            writer.writeInt(primaryValue);
        }
        if (secondaryValue != 0) {
            writer.writeShort((short) 24020);
            writer.writeInt(secondaryValue);
        }
        if (tertiaryValue != 0) {
            writer.writeShort((short) -18928);
            writer.writeInt(tertiaryValue);
        }
        if (!StringUtils.stringEqualsNullSafe(extraText, "")) {
            writer.writeShort((short) -19751);
            writer.writeString(extraText);
        }
    }

    @Override
    public int fieldCount() {
        // Must add one for exactly the conditions writeFields tests. For example, with enabled
        // false, scaleX 2.0f and the rest at defaults, writeFields emits two pairs and this
        // returns the parent count plus 2.
        int count = super.fieldCount();

        if (!enabled) {
            ++count;
        }
        if (!visible) {
            ++count;
        }
        if (scaleX != 1.0f) {
            ++count;
        }
        if (scaleY != 1.0f) {
            ++count;
        }
        if (!active) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(nameField, "Name")) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(passField, "Pass")) {
            ++count;
        }
        if (primaryValue != 0) {
            ++count;
        }
        if (secondaryValue != 0) {
            ++count;
        }
        if (tertiaryValue != 0) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(extraText, "")) {
            ++count;
        }
        return count;
    }
}
