/*
 * Holds a component style that adds a font size and a font face, each written as an optional
 * tagged field after the inherited fields. A zero size or a null face counts as unset and is left
 * out, and fieldCount follows the same rule so the header count matches.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.ComponentStyle;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class FontStyle extends ComponentStyle {
    public int fontSize;
    public String fontFace;

    public static FontStyle create() {
        return new FontStyle().initFontStyle();
    }

    public final FontStyle initFontStyle() {
        reset();
        // These defaults are the values that writeFields skips, so a fresh style writes only the
        // inherited fields.
        this.fontSize = 0;
        this.fontFace = null;
        return this;
    }

    public void readField(Reader reader, short field) {
        // Only these two tags are handled here, and every other tag goes to the superclass.
        switch (field) {
            case (short) 10698:
                this.fontSize = reader.readInt();
                return;
            case (short) 31896:
                this.fontFace = reader.readString();
                return;
            default:
                super.readField(reader, field);
                return;
        }
    }

    public void writeTo(Writer writer) {
        // The type id comes first, then the count, then the fields produced by writeFields.
        writer.writeInt(1331993314);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (this.fontSize != 0) {
            writer.writeShort((short) 10698);
            writer.writeInt(this.fontSize);
        }
        if (!StringUtils.stringEqualsNullSafe(this.fontFace, null)) {
            writer.writeShort((short) 31896);
            writer.writeString(this.fontFace);
        }
    }

    public int fieldCount() {
        int count = super.fieldCount();
        if (this.fontSize != 0) {
            count++;
        }
        // Example: fontSize 12 with a null face gives the superclass count plus 1.
        if (StringUtils.stringEqualsNullSafe(this.fontFace, null)) {
            return count;
        }
        return count + 1;
    }
}
