/*
 * Extends the label template with a line spacing value, read and written as one more tagged field.
 * applyTo sets it on a TextBlock after all label settings. A spacing of 0 is the default and is
 * neither written nor counted.
 */
package com.teltatra.ui.style2;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class TextBlockTemplate
extends LabelTemplate {
    static public TextBlockTemplate createTextBlockTemplate() {
        TextBlockTemplate obj = new TextBlockTemplate();
        return obj.initTextBlockTemplate();
    }

    @Override public void applyTo(Widget target, NodeTemplate data) {
        super.applyTo(target, data);
        TextBlockTemplate tmp = (TextBlockTemplate)data;
        TextBlock node = (TextBlock)target;
        // Spacing is scaled when applied: 4 with scaleFactor 2 gives the node 8.
        node.lineSpacing = (tmp.lineSpacing * ConfigDefaults.scaleFactor);
    }

    public float lineSpacing;

    @Override public void readField(Reader parser, short fieldId) {
        switch (fieldId) {
            case 14060:
                lineSpacing = parser.readFloat();
                break;

            default:
                super.readField(parser, fieldId);
                break;
        }
    }

    @Override public void writeTo(Writer writer) {
        writer.writeInt(-1117226024);
        writer.writeInt(fieldCount());

        writeFields(writer);
    }

    @Override public void writeFields(Writer writer) {
        super.writeFields(writer);

        if (lineSpacing != 0.0f) {
            writer.writeShort((short)14060);
            writer.writeFloat(lineSpacing);
        }
    }

    @Override public int fieldCount() {
        int count = super.fieldCount();

        if (lineSpacing != 0.0f) {
            ++count;
        }

        return count;
    }

    @Override public Widget createNode() {
        return TextBlock.createTextBlock();
    }

    /**
     * Label defaults are set first, so a fresh template starts with every inherited field unset as
     * well.
     */
    public final TextBlockTemplate initTextBlockTemplate() {
        initLabelTemplate();
        lineSpacing = 0.0f;
        return this;
    }
}
