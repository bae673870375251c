/*
 * Holds the orientation and reverse settings of a box layout, reads and writes them as tagged
 * fields, and copies them onto a BoxLayout in applyTo after the base template has applied its own
 * values. Fields equal to their defaults (orientation 0, reverse false) are neither written nor
 * counted. writeFields and fieldCount must stay in step so the count written by writeTo matches
 * the fields that follow it.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class BoxLayoutTemplate
extends ArrayNode {
    static public BoxLayoutTemplate createBoxLayoutTemplate() {
        BoxLayoutTemplate obj = new BoxLayoutTemplate();
        return obj.initBoxLayoutTemplate();
    }

    /**
     * Both casts throw ClassCastException unless data is a BoxLayoutTemplate and target is a
     * BoxLayout.
     */
    @Override public void applyTo(Widget target, NodeTemplate data) {
        super.applyTo(target, data);
        BoxLayoutTemplate tmp = (BoxLayoutTemplate)data;
        BoxLayout node = (BoxLayout)target;
        node.orientation = tmp.orientation;
        node.reverse = tmp.reverse;
    }

    public int orientation;
    public boolean reverse;

    /**
     * Only the two own field ids are handled here; any other id goes to super, so base fields
     * still load.
     */
    @Override public void readField(Reader parser, short fieldId) {
        switch (fieldId) {
            case -1379:
                orientation = parser.readInt();
                break;

            case 22134:
                reverse = parser.readBoolean();
                break;

            default:
                super.readField(parser, fieldId);
                break;
        }
    }

    @Override public void writeTo(Writer writer) {
        // Output is a fixed int, then the field count, then the fields themselves.
        writer.writeInt(71166588);
        writer.writeInt(fieldCount());

        writeFields(writer);
    }

    @Override public void writeFields(Writer writer) {
        super.writeFields(writer);

        if (orientation != 0) {
            writer.writeShort((short)-1379);
            writer.writeInt(orientation);
        }

        if (reverse) {
            writer.writeShort((short)22134);
            writer.writeBoolean(reverse);
        }
    }

    /**
     * Uses the same conditions as writeFields.
     */
    @Override public int fieldCount() {
        int count = super.fieldCount();

        if (orientation != 0) {
            ++count;
        }

        if (reverse) {
            ++count;
        }

        return count;
    }

    @Override public Widget createNode() {
        return BoxLayout.createBoxLayout();
    }

    /**
     * These defaults match the skip conditions in writeFields, so a fresh template writes only
     * base fields.
     */
    public final BoxLayoutTemplate initBoxLayoutTemplate() {
        initDefaults();
        orientation = 0;
        reverse = false;
        return this;
    }
}
